/*
 * Robolectric tests of the data layer against the rows DataBaseHelper seeds. They check that
 * IntroDAO and AvaliacaoDAO find and update only record 1 and report zero rows for a missing id.
 * They also check that books listed by LivroDAO survive, complete and in order, a write and read
 * through a Parcel inside ListLivros.
 */
package com.velletro.frases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Parcel;

import com.velletro.frases.dao.AvaliacaoDAO;
import com.velletro.frases.dao.IntroDAO;
import com.velletro.frases.dao.LivroDAO;
import com.velletro.frases.model.Avaliacao;
import com.velletro.frases.model.Intro;
import com.velletro.frases.model.ListLivros;
import com.velletro.frases.model.Livro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void introFindsAndUpdatesRecordOne() {
        IntroDAO dao = new IntroDAO(context);
        // The seeded intro flag is "true".
        assertEquals("true", dao.findById(1L).getFlag());
        // update is expected to return the number of rows changed: 1 for the existing record.
        assertEquals(1, dao.update(new Intro(1L, "false")));
        assertNull(dao.findById(2L));
        // Updating a missing id is expected to change nothing and not to insert the row.
        assertEquals(0, dao.update(new Intro(2L, "false")));
        dao.close();
        // After close the same DAO is used again, so this checks both that it reopens and that the
        // update reached the database.
        assertEquals("false", dao.findById(1L).getFlag());
        dao.close();
    }

    @Test
    public void avaliacaoFindsAndUpdatesRecordOne() {
        AvaliacaoDAO dao = new AvaliacaoDAO(context);
        Avaliacao avaliacao = dao.findById(1L);
        assertEquals("true", avaliacao.getFlag());
        // The seeded count is 0.
        assertEquals(0, avaliacao.getCount());
        avaliacao.setFlag("false");
        avaliacao.setCount(11);
        assertEquals(1, dao.update(avaliacao));
        assertNull(dao.findById(2L));
        // A record with id 2 matches no row, so 0 rows change and none is created.
        assertEquals(0, dao.update(new Avaliacao(2L, "true", 3)));
        dao.close();
        // Re-read after close, so flag "false" and count 11 must come from the stored row.
        avaliacao = dao.findById(1L);
        dao.close();
        assertEquals("false", avaliacao.getFlag());
        assertEquals(11, avaliacao.getCount());
    }

    @Test
    public void listLivrosCrossesAParcelWholeAndInOrder() {
        LivroDAO dao = new LivroDAO(context);
        List<Livro> livros = dao.list();
        dao.close();
        Parcel parcel = Parcel.obtain();
        // ListLivros wraps the whole list so it is written to one Parcel.
        new ListLivros(livros).writeToParcel(parcel, 0);
        // Reading starts at the current position, which is at the end after writing; rewinding to
        // 0 lets createFromParcel read from the start.
        parcel.setDataPosition(0);
        List<Livro> lidos = ListLivros.CREATOR.createFromParcel(parcel).livroList;
        // recycle returns the Parcel to its pool; lidos has already been built from it.
        parcel.recycle();

        // Equal sizes plus equal fields at each index prove that no book is lost or reordered.
        assertEquals(livros.size(), lidos.size());
        for (int i = 0; i < livros.size(); i++) {
            Livro a = livros.get(i), b = lidos.get(i);
            assertEquals(a.getTitulo(), b.getTitulo());
            assertEquals(a.getDescricao(), b.getDescricao());
            assertEquals(a.getAutor(), b.getAutor());
            assertEquals(a.getGenero(), b.getGenero());
            assertEquals(a.getFormato(), b.getFormato());
            assertEquals(a.getPaginas(), b.getPaginas());
            assertEquals(a.getPeso(), b.getPeso());
            assertEquals(a.getUrlCapa(), b.getUrlCapa());
            assertEquals(a.getUrlLivro(), b.getUrlLivro());
        }
    }
}
