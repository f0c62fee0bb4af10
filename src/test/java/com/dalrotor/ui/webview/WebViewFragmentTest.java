/*
 * Robolectric tests of the web-view menu screen, run against the local content server from
 * ContentServerRule, whose base address builds every expected URL. One test opens the screen
 * through AppDriver.start and open, and the other two through openPage, which shows the menu item
 * in a bare AppCompatActivity. Robolectric loads no real pages, so each test calls the
 * WebViewClient held by the AdvancedWebView's shadow directly. It then checks the views the screen
 * shows, the URL it loaded or the intents recorded on the activity's shadow.
 */
package com.dalrotor.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.ConfigurationDao;
import com.dalrotor.core.data.entities.ConfigurationModel;

import im.delight.android.webview.AdvancedWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** Opens the web page menu item as the main screen does. */
    private AppCompatActivity openPage() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Points AppDriver at the test server's /menu/ path for the "webview" item, with the last
        // argument left null.
        AppDriver.showMenuItem(activity, server.base() + "/menu/", "webview", null);
        return activity;
    }

    @Test
    public void theMenuPageLoadsWithProgress() {
        AppDriver app = AppDriver.start();
        WebViewFragment fragment = (WebViewFragment) app.open("webview");
        View screen = fragment.requireView();
        AdvancedWebView page = screen.findViewById(R.id.webView);
        // The test expects the fragment to load about.html under the server's /files/ path, not
        // the menu address it was opened from.
        assertEquals(server.base() + "/files/about.html", shadowOf(page).getLastLoadedUrl());
        // Only the suffix is checked, so the default part of the user agent string may vary with
        // the environment.
        assertTrue(page.getSettings().getUserAgentString().endsWith(" dalrotor"));
        // Page loading is simulated by calling the client's callbacks by hand: onPageStarted must
        // show the progress bar, and onPageFinished must hide both it and the loading view.
        shadowOf(page).getWebViewClient().onPageStarted(page, server.base() + "/files/about.html", null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loadProgressBar).getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, server.base() + "/files/about.html");
        assertEquals(View.GONE, screen.findViewById(R.id.loadProgressBar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void eachLinkKindIsHandedOnOrLoaded() {
        ConfigurationModel configuration = new ConfigurationModel();
        configuration.setMainLink("https://www.harbour.example/app");
        // Saved before openPage, so it is already stored when the screen is created.
        new ConfigurationDao().insertOrUpdate(configuration);
        AppCompatActivity activity = openPage();
        AdvancedWebView page = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Each getNextStartedActivity call takes the next recorded intent off the shadow's queue,
        // so each assertion sees only the intent from the link just tried.
        ShadowActivity started = shadowOf(activity);

        // A false return means the WebView loads the link itself; the null check that follows
        // confirms that no intent was started.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://www.harbour.example/news?id=2"));
        assertNull(started.getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.site.example/news?id=2"));
        assertIntent(started.getNextStartedActivity(), Intent.ACTION_VIEW, "https://www.site.example/news?id=2");
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:news@harbour.test"));
        assertIntent(started.getNextStartedActivity(), Intent.ACTION_SENDTO, "mailto:news@harbour.test");
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:+351912345678"));
        assertIntent(started.getNextStartedActivity(), Intent.ACTION_DIAL, "tel:+351912345678");
        // callto: is expected to become tel: and sms: to become smsto:, while mailto: and tel:
        // links pass through unchanged.
        assertTrue(client.shouldOverrideUrlLoading(page, "callto:912345678"));
        assertIntent(started.getNextStartedActivity(), Intent.ACTION_DIAL, "tel:912345678");
        assertTrue(client.shouldOverrideUrlLoading(page, "sms:912345678"));
        assertIntent(started.getNextStartedActivity(), Intent.ACTION_SENDTO, "smsto:912345678");
    }

    /**
     * Compares the action and the whole data string, so the URI must match exactly, scheme and
     * query included.
     */
    private static void assertIntent(Intent intent, String action, String data) {
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void aFailedPageShowsTheEmptyView() {
        AppCompatActivity activity = openPage();
        AdvancedWebView page = activity.findViewById(R.id.webView);
        // The older four-argument onReceivedError, hence the deprecation suppression, reports a
        // failed host lookup for the last loaded URL; the WebView must then hide and the empty
        // view show the no_content title.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(activity.getString(R.string.no_content), ((TextView) activity.findViewById(R.id.emptyView).findViewById(R.id.titleText)).getText().toString());
    }
}
