/*
 * Loads books from the livro table through a DataBaseHelper, either as full Livro objects or as
 * the set of their genres. Both queries read every column of every row and build each Livro
 * through criarLivro. generos keeps only the genre, which the TreeSet sorts and deduplicates. The
 * writable handle opens on first use and close resets it.
 */
package com.velletro.frases.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velletro.frases.helper.DataBaseHelper;
import com.velletro.frases.model.Livro;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class LivroDAO {

    private DataBaseHelper mHelper;
    private SQLiteDatabase db;

    public LivroDAO(Context context){
        this.mHelper = new DataBaseHelper( context );
    }

    private SQLiteDatabase getDb(){
        if( db == null ){
            this.db = mHelper.getWritableDatabase();
        }
        return this.db;
    }

    public void close(){
        this.mHelper.close();
        this.db = null;
    }

    /**
     * No ORDER BY is passed, so rows arrive in whatever order SQLite returns; an empty table
     * yields an empty list.
     */
    public List<Livro> list(){
        Cursor cursor = getDb().query("livro", DataBaseHelper.Livro.COLUNAS,
                null, null, null, null, null);
        List<Livro> livros = new ArrayList<Livro>();
        while( cursor.moveToNext()){
            livros.add( criarLivro( cursor ) );
        }
        cursor.close();
        return livros;
    }

    /**
     * For rows with genres B, A, B the result is [A, B]: the duplicate collapses and order follows
     * String.compareTo, which is case-sensitive. A null genre makes TreeSet.add throw.
     */
    public TreeSet<String> generos(){
        Cursor cursor = getDb().query("livro", DataBaseHelper.Livro.COLUNAS,
                null, null, null, null, null);
        TreeSet<String> generos = new TreeSet<String>();
        while( cursor.moveToNext()){
            generos.add( criarLivro( cursor ).getGenero() );
        }
        cursor.close();
        return generos;
    }


    /**
     * Every field except id is read as a string, including paginas and peso, and each column name
     * must be part of Livro.COLUNAS.
     */
    private Livro criarLivro(Cursor cursor ){
        return new Livro(
                cursor.getLong( cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("titulo")),
                cursor.getString(cursor.getColumnIndex("descricao")),
                cursor.getString(cursor.getColumnIndex("medium")),
                cursor.getString(cursor.getColumnIndex("autor")),
                cursor.getString(cursor.getColumnIndex("genero")),
                cursor.getString(cursor.getColumnIndex("formato")),
                cursor.getString(cursor.getColumnIndex("paginas")),
                cursor.getString(cursor.getColumnIndex("peso")),
                cursor.getString(cursor.getColumnIndex("url_capa")),
                cursor.getString(cursor.getColumnIndex("url_livro"))
        );
    }
}
