package com.dalrotor.ui.settings;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.ContentServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.MenuDao;
import com.dalrotor.core.data.entities.MenuModel;
import com.dalrotor.managers.NavigationManager;
import com.dalrotor.ui.webview.WebViewActivity;

import java.util.ArrayList;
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
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void settingsShowTheServerCopyAndALinkOpensItsPage() {
        AppDriver app = AppDriver.start();
        SettingsFragment settings = (SettingsFragment) app.open("settings");
        RecyclerView list = settings.requireView().findViewById(R.id.recyclerView);
        assertEquals(List.of("Dalrotor", "Harbour town news", "2026 Dalrotor", "About", "Version", "1.0 (1)", "Terms",
                "Contact", "news@harbour.test"), rows(list));

        find(list, "Terms").performClick();
        WebViewActivity page = (WebViewActivity) app.next();
        assertEquals(server.base() + "/files/about.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.backButton).performClick();
        assertTrue(page.isFinishing());
    }

    /** Shows the settings menu item with the given link as the main screen does. */
    private List<String> openSettings(AppCompatActivity activity, String link) {
        MenuModel item = null;
        for (MenuModel menu : await(new MenuDao().requestMenu(server.base() + "/menu/"))) if ("settings".equals(menu.getType())) item = menu;
        item.setLink(link);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, NavigationManager.Companion.getInstance().getMenuFragment(item)).commitNow();
        return rows(activity.findViewById(R.id.recyclerView));
    }

    @Test
    public void theStoredSettingsShowWhenTheServerFails() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> loaded = openSettings(activity, server.base() + "/settings");
        assertEquals(loaded, openSettings(activity, server.base() + "/missing"));
    }
}
