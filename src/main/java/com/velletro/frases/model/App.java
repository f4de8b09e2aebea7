package com.velletro.frases.model;

/**
 * A row of the app table: another app shown in the "Mais Apps" dialog.
 */
public class App {

    private String nome;
    private String descricao;
    private String pacote;

    public App(String nome, String descricao, String pacote) {
        this.nome = nome;
        this.descricao = descricao;
        this.pacote = pacote;
    }

    public String getNome() {
        return nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getPacote() {
        return pacote;
    }
}
