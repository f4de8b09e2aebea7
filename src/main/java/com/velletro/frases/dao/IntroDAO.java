/*
 * Reads and updates the flag of rows in the intro table through a DataBaseHelper. findById and
 * update share one writable handle that opens on first use. close releases that handle and clears
 * it so the next call reopens it.
 */
package com.velletro.frases.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velletro.frases.helper.DataBaseHelper;
import com.velletro.frases.model.Intro;

public class IntroDAO {

    private DataBaseHelper mHelper;
    private SQLiteDatabase db;

    public IntroDAO(Context context){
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
     * Returns null when no row has this id; only the first match is read, and a null id throws at
     * toString.
     */
    public Intro findById( Long id ){
        String[] args = new String[]{ id.toString() };
        String where = "id=?";
        Cursor cursor = getDb().query("intro", DataBaseHelper.Intro.COLUNAS, where, args, null, null, null);
        Intro intro = null;
        if( cursor.moveToNext() ){
            intro = criarIntro( cursor );
        }
        cursor.close();

        return intro;
    }

    /**
     * Only flag is written; id selects the row, and the result is the number of rows changed, 0
     * when none match.
     */
    public long update( Intro intro ){
        ContentValues values = new ContentValues();
        values.put("flag", intro.getFlag());
        return getDb().update("intro", values, "id=?",
                new String[]{ intro.getId().toString() });
    }

    /**
     * Maps id and flag by column name, so both must be present in Intro.COLUNAS.
     */
    private Intro criarIntro( Cursor cursor ){
        return new Intro(
                cursor.getLong( cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("flag"))
        );
    }

}
