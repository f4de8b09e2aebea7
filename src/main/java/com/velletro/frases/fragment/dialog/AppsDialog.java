/*
 * Shows a dialog listing other apps from AppDAO and opens the store page of the app that is
 * tapped. show replaces any dialog already tagged apps_dialog and puts the new one on the back
 * stack. onCreate and onStart apply the custom style, animation and white background. onCreateView
 * inflates the list and calls list, which loads the apps and binds them to the adapter. The click
 * listener reads the same mApps list the adapter received, so positions line up.
 */
package com.velletro.frases.fragment.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletro.frases.R;
import com.velletro.frases.adapter.AppAdapter;
import com.velletro.frases.dao.AppDAO;
import com.velletro.frases.model.App;

import java.util.List;

public class AppsDialog extends DialogFragment {

    private RecyclerView mRecyclerView;

    private AppAdapter mAdapter;

    private List<App> mApps;

    public static void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("apps_dialog");
        // Removing the earlier instance in the same transaction keeps a single copy of the dialog
        // on screen.
        if (prev != null) {
            ft.remove(prev);
        }
        // Because the transaction is on the back stack, pressing back pops it and dismisses the
        // dialog.
        ft.addToBackStack(null);
        final AppsDialog frag = new AppsDialog();
        frag.show(ft, "apps_dialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is embedded as a plain view instead of shown as
        // a dialog, so the window changes are skipped then.
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("Mais Apps");

        View view = inflater.inflate(R.layout.dialog_apps, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);

        list();

        return view;
    }

    private void list() {
        AppDAO dao = new AppDAO(getActivity());
        mApps = dao.list();
        dao.close();

        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        mAdapter = new AppAdapter(getActivity(), mApps, onClickItem());

        mRecyclerView.setAdapter(mAdapter);
    }

    private AppAdapter.OnClickListener onClickItem() {
        return new AppAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int idx) {
                Intent irGooglePlay;
                try {
                    // Tries the store app first through the market scheme; startActivity throws
                    // ActivityNotFoundException when no app handles it.
                    irGooglePlay =  new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mApps.get(idx).getPacote()));
                    startActivity(irGooglePlay);
                } catch (ActivityNotFoundException e) {
                    // No Play Store app: open the store page in the browser
                    irGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mApps.get(idx).getPacote()));
                    startActivity(irGooglePlay);
                }
            }
        };
    }
}
