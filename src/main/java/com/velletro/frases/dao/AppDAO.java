/*
 * Reads the app table into App objects for the list of other apps. The database is opened on the
 * first query and held until close. Callers create the DAO, call list, then close it; a later list
 * reopens through the helper.
 */
package com.velletro.frases.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velletro.frases.helper.DataBaseHelper;
import com.velletro.frases.model.App;

import java.util.ArrayList;
import java.util.List;

public class AppDAO {

    private DataBaseHelper mHelper;
    /**
     * Null until the first getDb call and again after close.
     */
    private SQLiteDatabase db;

    public AppDAO(Context context){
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
        // Clearing db makes the next getDb ask the helper for a fresh handle instead of reusing
        // the one just closed.
        this.db = null;
    }

    public List<App> list(){
        // No selection and no ORDER BY, so every row comes back in whatever order SQLite returns.
        Cursor cursor = getDb().query("app", DataBaseHelper.App.COLUNAS,
                null, null, null, null, null);
        List<App> apps = new ArrayList<App>();
        while( cursor.moveToNext()){
            apps.add( criarApp( cursor ) );
        }
        cursor.close();
        return apps;
    }

    /**
     * Columns are found by name, so this does not depend on the order of App.COLUNAS; the id
     * column is not read.
     */
    private App criarApp( Cursor cursor ){
        return new App(
                cursor.getString(cursor.getColumnIndex("nome")),
                cursor.getString(cursor.getColumnIndex("descricao")),
                cursor.getString(cursor.getColumnIndex("pacote"))
        );
    }
}
