/*
 * Shows the books of one genre in a two-column staggered grid and opens a book's detail screen
 * when one is tapped. newInstance stores a page number in the arguments, onCreate reads it back,
 * and onCreateView calls list. list loads every book, turns the page number into a genre name and
 * keeps only the matching books. The filtered list stays in mLivros so the click listener can map
 * an adapter position back to a book.
 */
package com.velletro.frases.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velletro.frases.R;
import com.velletro.frases.activity.LivroActivity;
import com.velletro.frases.adapter.LivroAdapter;
import com.velletro.frases.dao.LivroDAO;
import com.velletro.frases.model.Livro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class LivrosFragment extends Fragment {

    /**
     * Argument key for the 1-based page number; page 1 selects the first genre in the DAO's genre
     * set.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    private List<Livro> mLivros;

    private RecyclerView mRecyclerView;

    private int mPage;

    public static LivrosFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        LivrosFragment frag = new LivrosFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that newInstance sets; without them getArguments returns null and
        // this call throws.
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_livros, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);

        list();

        return view;
    }

    private void list() {
        LivroDAO dao = new LivroDAO(getContext());
        mLivros = dao.list();
        dao.close();

        final StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        llm.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        final List<Livro> livros = new ArrayList<>();

        final String genero = genero(mPage);
        for (int i = 0; i < mLivros.size(); i++) {
            if (genero.equals(mLivros.get(i).getGenero())) {
                livros.add(mLivros.get(i));
            }
        }

        // Swaps the full list for the filtered one, so the positions the adapter reports index the
        // same books in mLivros.
        mLivros.clear();
        mLivros = livros;

        mRecyclerView.setAdapter(new LivroAdapter(getActivity(), livros, onClick()));
    }

    private LivroAdapter.OnClickListener onClick() {
        return new LivroAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int idx) {
                final Intent intent = new Intent(getActivity(), LivroActivity.class);
                // Looks the book up in the filtered list, where idx matches the adapter position.
                intent.putExtra("livros", mLivros.get(idx));

                final ImageView img = view.findViewById(R.id.iv_capa);
                String transitionName = getString(R.string.img_transition_key);
                // Shared-element transition from the cover image; the target activity animates it
                // only if its view uses the same transition name.
                ActivityOptionsCompat opts = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), img, transitionName);
                ActivityCompat.startActivity(getActivity(), intent, opts.toBundle());
            }
        };
    }

    private String genero(int indice) {
        HashMap<Integer, String> map = new HashMap<>();
        int i;
        final String[] strings = listGeneros();
        for (i = 0; i < strings.length; i++) {
            // Keys are 1-based, so if the genres iterate as Drama, Romance, page 1 maps to Drama
            // and page 2 to Romance.
            map.put(i + 1, strings[i]);
        }

        Set<Integer> chaves = map.keySet();
        for (Integer chave : chaves) {
            if (chave.equals(indice)) {
                return map.get(chave);
            }
        }

        // Page 0, or a page past the number of genres, ends here, and the empty string then keeps
        // only books whose genre is also empty.
        return "";
    }

    private String[] listGeneros() {
        final LivroDAO dao = new LivroDAO(getContext());
        TreeSet<String> list = dao.generos();
        dao.close();

        int count = 0;
        // Copies the set in its iteration order, which fixes the page-to-genre numbering.
        final String[] tabList = new String[list.size()];
        Iterator<String> iterator = list.iterator();

        while (iterator.hasNext()){
            tabList[count] = iterator.next();
            count++;
        }

        return tabList;
    }
}
