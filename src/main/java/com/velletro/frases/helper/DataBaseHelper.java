/*
 * Creates and seeds the app's SQLite file "frases.db". onCreate creates four tables, fills livro
 * and app from the static arrays, and adds a row with id 1 to each of avaliacao and intro. The
 * nested classes list each table's columns with id first; inserir pairs seed values with these
 * names by position. onCreate runs only when the file does not exist yet, so edits to the seed
 * arrays reach only fresh databases.
 */
package com.velletro.frases.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database: books, other apps and the rating and intro records, seeded on creation.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String BANCO = "frases.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty, so existing tables and
     * rows would stay as they are.
     */
    private static final int VERSAO = 1;

    public static class Livro {
        /**
         * The order matters: inserir puts element i of a LIVROS row into COLUNAS[i + 1].
         * Reordering these names without reordering the seed rows stores values under the wrong
         * columns.
         */
        public static final String[] COLUNAS = {"id", "titulo", "descricao", "medium", "autor",
                "genero", "formato", "paginas", "peso", "url_capa", "url_livro"};
    }

    public static class App {
        public static final String[] COLUNAS = {"id", "nome", "descricao", "pacote"};
    }

    public static class Avaliacao {
        /**
         * flag holds the text "true" or "false"; count is an integer.
         */
        public static final String[] COLUNAS = {"id", "flag", "count"};
    }

    public static class Intro {
        public static final String[] COLUNAS = {"id", "flag"};
    }

    /** Seeded books, in the order of Livro.COLUNAS after id. */
    private static final String[][] LIVROS = {
            {"Dom Casmurro", "Bentinho conta sua vida e o ciúme que sente de Capitu.",
                    "Ciúme e memória", "Machado de Assis", "Romance", "Brochura", "256", "300 g",
                    "https://example.com/capas/1.jpg", "https://example.com/livros/1"},
            {"Memórias Póstumas de Brás Cubas", "Um defunto autor narra a própria vida.",
                    "Um defunto autor", "Machado de Assis", "Romance", "Brochura", "240", "280 g",
                    "https://example.com/capas/2.jpg", "https://example.com/livros/2"},
            {"Os Lusíadas", "A viagem de Vasco da Gama à Índia em dez cantos.",
                    "Epopeia portuguesa", "Luís de Camões", "Poesia", "Capa dura", "400", "650 g",
                    "https://example.com/capas/3.jpg", "https://example.com/livros/3"},
            {"Mensagem", "Poemas sobre a história de Portugal.",
                    "Poemas", "Fernando Pessoa", "Poesia", "Brochura", "120", "150 g",
                    "https://example.com/capas/4.jpg", "https://example.com/livros/4"},
            {"O Alienista", "Simão Bacamarte funda um hospício em Itaguaí.",
                    "Razão e loucura", "Machado de Assis", "Conto", "Brochura", "96", "120 g",
                    "https://example.com/capas/5.jpg", "https://example.com/livros/5"}
    };

    /** Seeded apps, in the order of App.COLUNAS after id; AppAdapter has an icon for each. */
    private static final String[][] APPS = {
            {"Preces", "Orações para cada momento do dia.", "com.velletro.preces"},
            {"Mundo", "Curiosidades sobre os países do mundo.", "com.velletro.mundo"}
    };

    public DataBaseHelper(Context context) {
        super(context, BANCO, null, VERSAO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // paginas and peso are TEXT, so values such as "150 g" are stored as given, with no
        // parsing.
        db.execSQL("CREATE TABLE livro (id INTEGER PRIMARY KEY, titulo TEXT, descricao TEXT, "
                + "medium TEXT, autor TEXT, genero TEXT, formato TEXT, paginas TEXT, peso TEXT, "
                + "url_capa TEXT, url_livro TEXT)");
        db.execSQL("CREATE TABLE app (id INTEGER PRIMARY KEY, nome TEXT, descricao TEXT, pacote TEXT)");
        db.execSQL("CREATE TABLE avaliacao (id INTEGER PRIMARY KEY, flag TEXT, count INTEGER)");
        db.execSQL("CREATE TABLE intro (id INTEGER PRIMARY KEY, flag TEXT)");

        // id is an INTEGER PRIMARY KEY and is left out, so SQLite assigns ids 1, 2, … on the empty
        // table in array order: "Dom Casmurro" gets 1 and "O Alienista" gets 5.
        inserir(db, "livro", Livro.COLUNAS, LIVROS);
        inserir(db, "app", App.COLUNAS, APPS);

        ContentValues avaliacao = new ContentValues();
        // The id is fixed at 1 because readers fetch this record with findById(1L).
        avaliacao.put("id", 1);
        avaliacao.put("flag", "true");
        // Starting at 0 with flag "true" means MainActivity's tenth launch raises count to 10,
        // which meets its threshold and shows the rating dialog.
        avaliacao.put("count", 0);
        db.insert("avaliacao", null, avaliacao);

        ContentValues intro = new ContentValues();
        intro.put("id", 1);
        intro.put("flag", "true");
        // Like the rating row, the intro row is fixed at id 1 and starts with flag "true".
        db.insert("intro", null, intro);
    }

    /** Inserts each row, its values in the order of colunas after id (the id is assigned). */
    private void inserir(SQLiteDatabase db, String tabela, String[] colunas, String[][] linhas) {
        // Each seed row becomes one insert; an empty array inserts nothing.
        for (String[] linha : linhas) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < linha.length; i++) {
                // For an APPS row, i = 0 goes to colunas[1], "nome", and i = 2 to "pacote". A row
                // longer than colunas.length - 1 throws ArrayIndexOutOfBoundsException.
                values.put(colunas[i + 1], linha[i]);
            }
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
            db.insert(tabela, null, values);
        }
    }

    /**
     * With the version still 1, this is never called; an upgrade would leave schema and data
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
