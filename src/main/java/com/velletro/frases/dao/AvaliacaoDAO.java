/*
 * Reads and updates rows of the avaliacao table, which holds a flag string and a count per id,
 * through a DataBaseHelper. The database handle opens lazily on the first query. findById and
 * update then share it until close releases it.
 */
package com.velletro.frases.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velletro.frases.helper.DataBaseHelper;
import com.velletro.frases.model.Avaliacao;

public class AvaliacaoDAO {

    private DataBaseHelper mHelper;
    private SQLiteDatabase db;

    public AvaliacaoDAO(Context context){
        this.mHelper = new DataBaseHelper( context );
    }

    /**
     * Opens the writable database once and reuses it; after close sets db to null, the next call
     * reopens it.
     */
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
     * Returns the first row matching id, or null when none exists; a null id throws at toString.
     */
    public Avaliacao findById( Long id ){
        String[] args = new String[]{ id.toString() };
        String where = "id=?";
        Cursor cursor = getDb().query("avaliacao", DataBaseHelper.Avaliacao.COLUNAS, where, args, null, null, null);
        Avaliacao avaliacao = null;
        if( cursor.moveToNext() ){
            avaliacao = criarAvaliacao( cursor );
        }
        cursor.close();

        return avaliacao;
    }

    /**
     * Writes only flag and count for the row with the object's id and returns the number of rows
     * changed, 0 if that id is absent.
     */
    public long update( Avaliacao avaliacao ){
        ContentValues values = new ContentValues();
        values.put("flag", avaliacao.getFlag());
        values.put("count", avaliacao.getCount());
        return getDb().update("avaliacao", values, "id=?",
                new String[]{ avaliacao.getId().toString() });
    }

    /**
     * Columns are found by name, so the projection must include id, flag and count; getColumnIndex
     * gives -1 for a column that is not there.
     */
    private Avaliacao criarAvaliacao( Cursor cursor ){
        return new Avaliacao(
                cursor.getLong( cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("flag")),
                cursor.getInt( cursor.getColumnIndex("count"))
        );
    }



}
