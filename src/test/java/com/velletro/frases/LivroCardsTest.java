/*
 * Robolectric tests of the book cards in the Poesia tab and of the screen a card opens. The first
 * test points one seeded cover at a local HTTP server that serves a PNG, and another at a port
 * with nothing listening. It then runs the main looper until both cards' spinners are hidden and
 * checks the placeholder, the loaded bitmap and the error icon. The second test taps a card and
 * checks the started LivroActivity's extra, fields and outgoing link. setCapa rewrites a cover URL
 * in the livro table before poesia starts the activity that reads it.
 */
package com.velletro.frases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velletro.frases.activity.LivroActivity;
import com.velletro.frases.activity.MainActivity;
import com.velletro.frases.adapter.LivroAdapter;
import com.velletro.frases.helper.DataBaseHelper;
import com.velletro.frases.model.Livro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LivroCardsTest {

    @Test
    public void cardsShowTheCoverOrTheFailureIconAndHideTheSpinner() throws Exception {
        // A relative path, so the test must run from the module directory.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_preces.png"));
        // Port 0 lets the OS choose a free port; the chosen one is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG with status 200 and its exact length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        int refused;
        // Closing the socket leaves a port that was free and now has no listener, so loading a
        // cover from it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            refused = socket.getLocalPort();
        }
        // A new address each run: Picasso's memory cache outlives a test.
        setCapa("Os Lusíadas", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + System.nanoTime() + ".png");
        // In the Poesia tab "Os Lusíadas" is card 0 and "Mensagem" card 1, matching the capa and
        // erro holders below.
        setCapa("Mensagem", "http://127.0.0.1:" + refused + "/capa.png");
        try {
            RecyclerView list = poesia();
            LivroAdapter.ViewHolder capa = (LivroAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
            LivroAdapter.ViewHolder erro = (LivroAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
            // Before the looper runs, the first card still shows the placeholder resource and its
            // spinner.
            assertEquals(R.drawable.ic_sync_24dp, shadowOf(capa.ivCapa.getDrawable()).getCreatedFromResId());
            assertEquals(View.VISIBLE, capa.progress.getVisibility());

            // Each round advances 100 ms of looper time and sleeps 10 ms so Picasso's background
            // threads can post results. The loop ends when both spinners are gone, after at most
            // 500 rounds.
            for (int i = 0; i < 500 && (capa.progress.getVisibility() == View.VISIBLE
                    || erro.progress.getVisibility() == View.VISIBLE); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            assertEquals(View.GONE, capa.progress.getVisibility());
            assertEquals(View.GONE, erro.progress.getVisibility());
            // A BitmapDrawable here means the cover holds a bitmap decoded from the served bytes,
            // not a resource.
            assertEquals(48, ((BitmapDrawable) capa.ivCapa.getDrawable()).getBitmap().getWidth());
            // The card whose load failed shows the error icon.
            assertEquals(R.drawable.ic_signal_wifi_off_24dp, shadowOf(erro.ivCapa.getDrawable()).getCreatedFromResId());
        } finally {
            // Runs even when an assertion fails; a delay of 0 stops the server at once.
            server.stop(0);
        }
    }

    @Test
    public void tappingACardOpensThatBookOnItsOwnScreen() {
        RecyclerView list = poesia();
        // Card 1 of the Poesia tab is "Mensagem".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The application shadow records the started intent instead of launching anything.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivroActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Mensagem", ((Livro) intent.getParcelableExtra("livros")).getTitulo());

        // Built with the recorded intent, so the screen reads the same parcelled book.
        LivroActivity activity = Robolectric.buildActivity(LivroActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.img_transition_key), activity.findViewById(R.id.iv_capa).getTransitionName());
        assertText(activity, R.id.tv_titulo, "Mensagem");
        // Each label is expected in the form "Label: value".
        assertText(activity, R.id.tv_autor, "Autor: Fernando Pessoa");
        assertText(activity, R.id.tv_genero, "Gênero: Poesia");
        assertText(activity, R.id.tv_formato, "Formato: Brochura");
        assertText(activity, R.id.tv_paginas, "Páginas: 120");
        assertText(activity, R.id.tv_peso, "Peso: 150 g");
        assertText(activity, R.id.tv_descricao, "Poemas sobre a história de Portugal.");

        activity.findViewById(R.id.bt_livro).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected link is the urlLivro of "Mensagem", the fourth row of the seeded books.
        assertEquals("https://example.com/livros/4", intent.getDataString());
    }

    /** The Poesia tab (the second) of a newly started MainActivity. */
    private static RecyclerView poesia() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // Running the main looper lets pending fragment work finish so the tab's fragment has a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static void setCapa(String titulo, String url) {
        // Writes through its own helper on the same database file that the activity will read.
        SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url_capa", url);
        // Exactly one row must match the title, so a renamed seed book fails here rather than
        // later.
        assertEquals(1, db.update("livro", values, "titulo=?", new String[]{titulo}));
        db.close();
    }

    private static void assertText(LivroActivity activity, int id, String text) {
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }
}
