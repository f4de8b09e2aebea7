/*
 * Wraps a list of Livro so it can pass through a Parcel, writing it with writeList and rebuilding
 * it with readList using Livro's class loader.
 */
package com.velletro.frases.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ListLivros implements Parcelable {

    public static final String KEY = "livros";

    /**
     * The Parcel framework uses CREATOR to rebuild instances and arrays on the receiving side.
     */
    public static final Creator<ListLivros> CREATOR = new Creator<ListLivros>() {
        @Override
        public ListLivros createFromParcel(Parcel source) {
            return new ListLivros(source);
        }

        @Override
        public ListLivros[] newArray(int size) {
            return new ListLivros[size];
        }
    };

    public List<Livro> livroList;

    public ListLivros(List<Livro> livroList) {
        this.livroList = livroList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.livroList);
    }

    protected ListLivros(Parcel in) {
        // A new list is needed because readList fills an existing list and does not return one.
        this.livroList = new ArrayList<>();
        in.readList(this.livroList, Livro.class.getClassLoader());
    }
}
