package com.velletro.frases.model;

/**
 * The rating record: while flag is "true", count counts the launches since the last answer.
 */
public class Avaliacao {

    private Long id;
    private String flag;
    private int count;

    public Avaliacao(Long id, String flag, int count) {
        this.id = id;
        this.flag = flag;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
