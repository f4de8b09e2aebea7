/*
 * Robolectric tests of MainActivity with the seeded data: the genre tabs and their books, the Mais
 * Apps dialog and its store links, dialogs shown twice, and the launch-counted rating prompt.
 * launch simulates successive app starts; each activity is built without saved state, so each one
 * counts. assertRecord reads rating row 1 back from the database. resolves registers a handler for
 * one ACTION_VIEW URI so the fallback can be exercised, and startedUri takes the next recorded
 * intent.
 */
package com.velletro.frases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletro.frases.activity.MainActivity;
import com.velletro.frases.dao.AvaliacaoDAO;
import com.velletro.frases.fragment.dialog.AvaliacaoDialog;
import com.velletro.frases.model.Avaliacao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsOneTabPerGenreEachWithOnlyItsBooks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Tabs are expected in this genre order, each with its books in seed order.
        String[] generos = {"Conto", "Poesia", "Romance"};
        String[][] titulos = {{"O Alienista"}, {"Os Lusíadas", "Mensagem"},
                {"Dom Casmurro", "Memórias Póstumas de Brás Cubas"}};
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            assertEquals(generos[page], pager.getAdapter().getPageTitle(page));
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            // Each tab lays its cards out in two columns.
            assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
            List<String> shown = new ArrayList<>();
            // Only attached child views are counted, so every book in a tab must fit on screen.
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_titulo)).getText().toString());
            }
            assertEquals(Arrays.asList(titulos[page]), shown);
        }
    }

    @Test
    public void menuOpensMaisAppsAndEachAppItsStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_apps);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The two seeded apps, in seed order.
        assertEquals(2, list.getChildCount());
        assertEquals("Preces", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nome)).getText().toString());
        assertEquals("Mundo", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nome)).getText().toString());

        list.getChildAt(0).performClick();
        // Without checkActivities, Robolectric records a started intent whether or not anything
        // handles it, so the market: URI is expected.
        assertEquals("market://details?id=com.velletro.preces", startedUri());

        // With nothing that handles market:, the http page opens.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, only URIs that resolve can be started, and only the http page
        // is registered here.
        resolves("http://play.google.com/store/apps/details?id=com.velletro.mundo");
        list.getChildAt(1).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.velletro.mundo", startedUri());
    }

    @Test
    public void showingADialogAgainReplacesTheOneOpen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Each pass shows both dialogs and runs the looper so the fragments are added before the
        // next pass.
        for (int i = 0; i < 2; i++) {
            shadowOf(activity).clickMenuItem(R.id.action_apps);
            AvaliacaoDialog.show(fm);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int apps = 0, avaliacao = 0;
        for (Fragment fragment : fm.getFragments()) {
            apps += "apps_dialog".equals(fragment.getTag()) ? 1 : 0;
            avaliacao += "dialog_avaliacao".equals(fragment.getTag()) ? 1 : 0;
        }
        // Two shows of each dialog must leave just one fragment per tag.
        assertEquals(1, apps);
        assertEquals(1, avaliacao);
    }

    @Test
    public void tenthLaunchAsksAndRatingNowStopsAsking() {
        // Launches 1 to 9 raise count to 9 without a dialog; the tenth reaches 10 and shows one.
        assertNull(launch(9));
        AlertDialog dialog = launch(1);
        assertTrue(textOf(dialog).contains("1.0"));

        // The positive button is expected to open the app's http store page and store flag "false"
        // with count 11.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://play.google.com/store/apps/details?id=com.velletro.frases", startedUri());
        assertRecord("false", 11);
        // With flag "false", MainActivity neither counts nor asks, so the record stays the same.
        assertNull(launch(1));
        assertRecord("false", 11);
    }

    @Test
    public void cancelAsksAgainTenLaunchesLater() {
        // The market: URI resolves here, so the later positive click is expected to use it.
        resolves("market://details?id=com.velletro.frases");
        launch(9);
        click(launch(1), AlertDialog.BUTTON_NEGATIVE);
        // Cancelling is expected to start nothing, keep flag "true" and reset count to 0.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertRecord("true", 0);

        // After the reset, nine launches pass quietly and the tenth asks again.
        assertNull(launch(9));
        click(launch(1), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.velletro.frases", startedUri());
    }

    /** Launches MainActivity n times; returns the rating dialog that the last launch shows. */
    private AlertDialog launch(int n) {
        AlertDialog dialog = null;
        for (int i = 0; i < n; i++) {
            // Clearing each time means getLatestDialog returns null when this launch shows no
            // dialog.
            ShadowDialog.reset();
            // setup goes through onCreate with a null savedInstanceState, so each launch counts.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Every launch but the last is torn down; the last stays alive so its dialog can be
            // clicked.
            if (i < n - 1) {
                controller.pause().stop().destroy();
            }
        }
        return dialog;
    }

    /** AlertDialog hands a button's click to its listener through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        // performClick alone does not run the listener; it is posted, so the looper must run
        // first.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String textOf(AlertDialog dialog) {
        // The dialog's own view, a TextView, sits in AlertDialog's custom panel.
        ViewGroup custom = dialog.findViewById(R.id.custom);
        // Assumes the dialog's view is a single TextView, the panel's first child.
        return ((TextView) custom.getChildAt(0)).getText().toString();
    }

    private void assertRecord(String flag, int count) {
        AvaliacaoDAO dao = new AvaliacaoDAO(app);
        Avaliacao avaliacao = dao.findById(1L);
        // The DAO is closed before asserting, so a failing assertion does not leave it open.
        dao.close();
        assertEquals(flag, avaliacao.getFlag());
        assertEquals(count, avaliacao.getCount());
    }

    private void resolves(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Main";
        // The package and activity names are arbitrary; they only make this URI resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private String startedUri() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Every store link is expected to open with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
