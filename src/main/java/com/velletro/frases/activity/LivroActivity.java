/*
 * Shows one book's details. It reads the Livro parcelled into the launching intent, loads its
 * cover with Picasso, fills the text views from the book's fields and, when the button is tapped,
 * opens the book's link with ACTION_VIEW. The book is read once and held in a final local so the
 * click listener can capture it.
 */
package com.velletro.frases.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velletro.frases.R;
import com.velletro.frases.model.Livro;

/**
 * A book's own screen; the book comes under the extra "livros".
 */
public class LivroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livro);

        // The caller must put the book under "livros"; without that extra livro is null and the
        // next line throws.
        final Livro livro = getIntent().getParcelableExtra("livros");
        setTitle(livro.getTitulo());

        // Picasso shows the sync icon while the cover loads and the wifi-off icon if the load
        // fails. The labelled fields below pass each value as the argument of a format string, so
        // the label text comes from resources.
        Picasso.with(this)
                .load(livro.getUrlCapa())
                .placeholder(R.drawable.ic_sync_24dp)
                .error(R.drawable.ic_signal_wifi_off_24dp)
                .into((ImageView) findViewById(R.id.iv_capa));
        ((TextView) findViewById(R.id.tv_titulo)).setText(livro.getTitulo());
        ((TextView) findViewById(R.id.tv_autor)).setText(getString(R.string.autor, livro.getAutor()));
        ((TextView) findViewById(R.id.tv_genero)).setText(getString(R.string.genero, livro.getGenero()));
        ((TextView) findViewById(R.id.tv_formato)).setText(getString(R.string.formato, livro.getFormato()));
        ((TextView) findViewById(R.id.tv_paginas)).setText(getString(R.string.paginas, livro.getPaginas()));
        ((TextView) findViewById(R.id.tv_peso)).setText(getString(R.string.peso, livro.getPeso()));
        ((TextView) findViewById(R.id.tv_descricao)).setText(livro.getDescricao());

        // The listener reads livro when tapped, so it opens the link of the same book this screen
        // shows.
        findViewById(R.id.bt_livro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not check the link. If no installed app handles the resulting
                // ACTION_VIEW intent, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(livro.getUrlLivro())));
            }
        });
    }
}
