/*
 * Holds the intro table's one record: its id and a text flag, both fixed at construction.
 */
package com.velletro.frases.model;

/**
 * The intro record: a stored flag.
 */
public class Intro {

    private Long id;
    private String flag;

    public Intro(Long id, String flag) {
        this.id = id;
        this.flag = flag;
    }

    public Long getId() {
        return id;
    }

    public String getFlag() {
        return flag;
    }
}
