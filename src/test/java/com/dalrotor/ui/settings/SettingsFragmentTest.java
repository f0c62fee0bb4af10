/*
 * Tests the settings screen: its rows as loaded from the server, a link row opening its web page,
 * the stored copy used when the server fails, and no duplicate rows after the view is rebuilt.
 * rows() waits for the adapter and then gives the list an explicit size, so all rows are read at
 * once.
 */
package com.dalrotor.ui.settings;

import static com.dalrotor.ContentServerRule.idleUntil;
import static com.dalrotor.Views.texts;
import static com.dalrotor.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.ui.webview.WebViewActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** The texts of the list's rows, once it has rows. */
    private static List<String> rows(RecyclerView list) {
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // An explicit measure and a tall layout make every row a child view before texts() reads
        // them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return texts(list);
    }

    @Test
    public void settingsShowTheServerCopyAndALinkOpensItsPage() {
        AppDriver app = AppDriver.start();
        SettingsFragment settings = (SettingsFragment) app.open("settings");
        RecyclerView list = settings.requireView().findViewById(R.id.recyclerView);
        assertEquals(List.of("Dalrotor", "Harbour town news", "2026 Dalrotor", "About", "Version", "1.0 (1)", "Terms",
                "Contact", "news@harbour.test"), rows(list));

        withText(list, "Terms").performClick();
        // Terms opens the web page screen loaded with the link from the server's settings.
        WebViewActivity page = (WebViewActivity) app.next();
        assertEquals(server.base() + "/files/about.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.backButton).performClick();
        assertTrue(page.isFinishing());
    }

    /** Shows the settings menu item with the given link as the main screen does. */
    private List<String> openSettings(AppCompatActivity activity, String link) {
        // This hosts the settings item in the given activity, as the main screen does, at the
        // given settings link.
        AppDriver.showMenuItem(activity, server.base() + "/menu/", "settings", link);
        return rows(activity.findViewById(R.id.recyclerView));
    }

    @Test
    public void theStoredSettingsShowWhenTheServerFails() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The first load stores the rows. The second, at a link the server does not have, must
        // show the same rows.
        List<String> loaded = openSettings(activity, server.base() + "/settings");
        assertEquals(loaded, openSettings(activity, server.base() + "/missing"));
    }

    @Test
    public void settingsShownAgainAreListedOnce() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> loaded = openSettings(activity, server.base() + "/settings");
        Fragment settings = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and attaching destroys and rebuilds the fragment's view, so the rows load a
        // second time into the same list.
        activity.getSupportFragmentManager().beginTransaction().detach(settings).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(settings).commitNow();
        idleUntil(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(loaded, rows(activity.findViewById(R.id.recyclerView)));
    }
}
