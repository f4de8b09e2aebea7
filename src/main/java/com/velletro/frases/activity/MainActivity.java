package com.velletro.frases.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.velletro.frases.R;
import com.velletro.frases.adapter.TabsAdapter;
import com.velletro.frases.dao.AvaliacaoDAO;
import com.velletro.frases.fragment.dialog.AppsDialog;
import com.velletro.frases.fragment.dialog.AvaliacaoDialog;
import com.velletro.frases.model.Avaliacao;

/**
 * The start: one tab of books per genre, the "Mais Apps" menu and the rating prompt.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), this));

        // Counted once per launch, not on re-creation.
        if (savedInstanceState == null) {
            avaliacao();
        }
    }

    /**
     * While the flag is "true", counts this launch and asks for a rating from the tenth on.
     */
    private void avaliacao() {
        AvaliacaoDAO dao = new AvaliacaoDAO(this);
        Avaliacao avaliacao = dao.findById(1L);
        if ("true".equals(avaliacao.getFlag())) {
            avaliacao.setCount(avaliacao.getCount() + 1);
            dao.update(avaliacao);
            if (avaliacao.getCount() >= 10) {
                AvaliacaoDialog.show(getSupportFragmentManager());
            }
        }
        dao.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_apps) {
            AppsDialog.show(getSupportFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
