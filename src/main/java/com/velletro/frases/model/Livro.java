/*
 * Holds one book: its id and ten text fields, matching the livro table's columns. It crosses
 * screens as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, because a Parcel stores values by position, not by name. CREATOR is the entry point
 * Android uses to rebuild instances from a Parcel.
 */
package com.velletro.frases.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book row of the livro table; it travels to LivroActivity as a Parcelable.
 */
public class Livro implements Parcelable {

    /**
     * Parcelable requires a public static field named exactly CREATOR; newArray lets arrays of
     * books be unparcelled.
     */
    public static final Creator<Livro> CREATOR = new Creator<Livro>() {
        @Override
        public Livro createFromParcel(Parcel source) {
            return new Livro(source);
        }

        @Override
        public Livro[] newArray(int size) {
            return new Livro[size];
        }
    };

    /**
     * A Long object rather than a long, so a null id can be held and parcelled.
     */
    private Long id;
    private String titulo;
    private String descricao;
    private String medium;
    private String autor;
    private String genero;
    private String formato;
    private String paginas;
    private String peso;
    private String urlCapa;
    private String urlLivro;

    public Livro(Long id, String titulo, String descricao, String medium, String autor, String genero,
                 String formato, String paginas, String peso, String urlCapa, String urlLivro) {
        this.id = id;
        this.titulo = titulo;
        this.descricao = descricao;
        this.medium = medium;
        this.autor = autor;
        this.genero = genero;
        this.formato = formato;
        this.paginas = paginas;
        this.peso = peso;
        this.urlCapa = urlCapa;
        this.urlLivro = urlLivro;
    }

    /**
     * Java evaluates arguments left to right, so the reads happen in parameter order: the id
     * through readValue, then ten strings from titulo to urlLivro, matching writeToParcel.
     */
    protected Livro(Parcel in) {
        this((Long) in.readValue(Long.class.getClassLoader()), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the type along with the value, so a null id round-trips as null. A
        // new field must be added at the same position here and in the Parcel constructor.
        dest.writeValue(this.id);
        dest.writeString(this.titulo);
        dest.writeString(this.descricao);
        dest.writeString(this.medium);
        dest.writeString(this.autor);
        dest.writeString(this.genero);
        dest.writeString(this.formato);
        dest.writeString(this.paginas);
        dest.writeString(this.peso);
        dest.writeString(this.urlCapa);
        dest.writeString(this.urlLivro);
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getAutor() {
        return autor;
    }

    public String getGenero() {
        return genero;
    }

    public String getFormato() {
        return formato;
    }

    public String getPaginas() {
        return paginas;
    }

    public String getPeso() {
        return peso;
    }

    public String getUrlCapa() {
        return urlCapa;
    }

    public String getUrlLivro() {
        return urlLivro;
    }
}
