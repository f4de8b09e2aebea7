/*
 * Builds a rating prompt whose body is an HTML string resource filled with the app's version name.
 * Both buttons update the stored Avaliacao record; one then opens the store page and the other
 * dismisses. show keeps a single instance by tag and adds it to the back stack. onCreateDialog
 * assembles the AlertDialog, and googlePlay picks the store app or the web page depending on what
 * can handle the intent.
 */
package com.velletro.frases.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.velletro.frases.R;
import com.velletro.frases.dao.AvaliacaoDAO;
import com.velletro.frases.model.Avaliacao;
import com.velletro.frases.util.AndroidUtils;

public class AvaliacaoDialog extends DialogFragment {

    /**
     * Package id placed in both store URIs, so the prompt always points at this fixed listing.
     */
    private final String appPackageName = "com.velletro.frases";

    public static void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog_avaliacao");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        final AvaliacaoDialog frag = new AvaliacaoDialog();
        frag.show(ft, "dialog_avaliacao");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SpannableStringBuilder aboutBody = new SpannableStringBuilder();

        final String versionName = AndroidUtils.getVersionName(getActivity());
        aboutBody.append(Html.fromHtml(getString(R.string.about_avaliacao_text, versionName)));

        TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_avaliacao, null);
        view.setText(aboutBody);
        // LinkMovementMethod lets the links in the HTML text respond to taps.
        view.setMovementMethod(new LinkMovementMethod());

        final AvaliacaoDAO dao = new AvaliacaoDAO(getActivity());
        // Always works on the record with id 1; both button listeners capture this object and the
        // DAO.
        final Avaliacao avaliacao = dao.findById(1L);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.about_avaliacao_title)
                .setView(view)
                .setPositiveButton(R.string.avalie_agora, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting stores flag "false" and count 11, and writes the record before
                        // launching the store, so the new values are saved even if the launch
                        // fails.
                        avaliacao.setFlag("false");
                        avaliacao.setCount(11);
                        dao.update(avaliacao);
                        startActivity(googlePlay());
                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling stores flag "true" and resets count to 0.
                        avaliacao.setFlag("true");
                        avaliacao.setCount(0);
                        dao.update(avaliacao);
                        dialog.dismiss();
                    }
                })
                .create();
        dao.close();

        return dialog;
    }

    /**
     * Returns the intent instead of starting it so the positive button can launch it;
     * resolveActivity checks for a market handler without throwing.
     */
    protected Intent googlePlay() {
        Intent irGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // No Play Store app: open the store page in the browser
        if (irGooglePlay.resolveActivity(getActivity().getPackageManager()) == null) {
            irGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
        }
        return irGooglePlay;
    }
}
