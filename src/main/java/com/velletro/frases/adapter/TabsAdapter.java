/*
 * Builds one pager tab per distinct book genre read from the database, with titles in the
 * TreeSet's sorted order. The constructor must load the genres before it sizes the title array.
 * Each page is a LivrosFragment numbered from 1.
 */
package com.velletro.frases.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velletro.frases.dao.LivroDAO;
import com.velletro.frases.fragment.LivrosFragment;

import java.util.Iterator;
import java.util.TreeSet;

public class TabsAdapter extends FragmentPagerAdapter {
	private String[] tabTitles;
	private int PAGE_COUNT;
	private Context context;
	private TreeSet<String> list;

	public TabsAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		// Order matters: setPageCount fills list, and setTabTitles then reads it; calling them the
		// other way round would dereference a null set.
		setPageCount();
		setTabTitles();
	}

	@Override
	public Fragment getItem(int position) {
		// Pager index 0 becomes fragment number 1, so tab n receives n + 1.
		return LivrosFragment.newInstance(position + 1);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}

	/**
	 * Opens a DAO just for this read and closes it straight after, storing the result in list for
	 * the two setters.
	 */
	private TreeSet<String> generos(){
		LivroDAO dao = new LivroDAO(context);
		list = dao.generos();
		dao.close();
		return list;
	}

	private void setPageCount() {
		generos();
		PAGE_COUNT = list.size();
	}

	private void setTabTitles() {
		
		Iterator<String> iterator = list.iterator();
		// Sized from PAGE_COUNT, which equals list.size(), so the loop fills every slot exactly
		// once.
		tabTitles = new String[PAGE_COUNT];
		int i = 0;
		while(iterator.hasNext()){
			tabTitles[i] =  iterator.next();
			i++;
		}
		
		
	}
}
