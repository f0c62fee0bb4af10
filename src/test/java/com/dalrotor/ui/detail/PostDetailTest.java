/*
 * Robolectric tests of the post detail pager. Each test opens a post, either by tapping its feed
 * row or by building the detail intent directly. It then drives the page's share, bookmark,
 * gallery, speech, location and link controls and checks the intents, stored favorites and views
 * they produce. The page helper waits for a view with the title inside the pager and climbs to the
 * pager's direct child, so later lookups stay within that one page. The feed helper scrolls the
 * first tab's feed until a row with the text shows, and VideoDetailTest reuses it.
 */
package com.dalrotor.ui.detail;

import static com.dalrotor.Views.row;
import static com.dalrotor.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.ui.home.HomeFeedTest;
import com.dalrotor.core.data.dao.FavoriteDao;
import com.dalrotor.core.data.dao.PostDao;
import com.dalrotor.detail.utils.UtilsKt;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import im.delight.android.webview.AdvancedWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void aPostRowOpensThePagerWithGalleryShareAndBookmark() {
        AppDriver app = AppDriver.start();
        // The tapped row starts the detail screen, and the next activity taken from the driver is
        // used as that screen.
        feed(app, "Harbour festival opens").performClick();
        Activity detail = app.next();
        View page = page(detail, "Harbour festival opens");
        RecyclerView gallery = page.findViewById(R.id.galleryGridView);
        // The page shows the stored post, then the server's (the one with related content), each with 2 images.
        app.runUntil(() -> new PostDao().fetchSingle("harbour-festival").getRelatedContent() != null);
        app.runFor(100);
        assertEquals(2, gallery.getAdapter().getItemCount());

        page.findViewById(R.id.shareButton).performClick();
        // The share goes out as a chooser wrapping the real send intent, so the URL is read from
        // its EXTRA_INTENT and not from the chooser itself.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(server.base() + "/posts/harbour-festival",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.bookmarkButton).performClick();
        // The bookmark counts as done only once a favorite row for this post id exists in the
        // store.
        app.runUntil(() -> new FavoriteDao().fetchSingleFavorite("harbour-festival"));

        // Tapping the second thumbnail (index 1) must open the full-screen gallery at that same
        // index, holding both images.
        gallery.getChildAt(1).performClick();
        ScrollGalleryView images = app.next().findViewById(R.id.scrollGalleryView);
        assertEquals(1, images.getCurrentItem());
        assertEquals(2, images.getViewPager().getAdapter().getCount());

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        // After the pager moves to position 1, the next post of the list must come into view;
        // page() waits for its title.
        page(detail, "Market day moves to the square");
    }

    @Test
    public void theSpeechButtonReadsThePostAloud() {
        AppDriver app = AppDriver.start();
        feed(app, "Harbour festival opens").performClick();
        View speech = page(app.next(), "Harbour festival opens").findViewById(R.id.speechButton);
        assertEquals(View.VISIBLE, speech.getVisibility());
        speech.performClick();
        // The speech button creates a TextToSpeech engine, and the shadow of the last instance
        // made is that engine.
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Success is reported to the init listener by hand, and only after that is the post text
        // expected to be spoken.
        voice.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // trim() drops the whitespace around the spoken body text before it is compared.
        assertEquals("The harbour festival opens on Friday with music by the water.", voice.getLastSpokenText().trim());
        // A second tap on the same button must stop the engine, so the button toggles between
        // speaking and stopping.
        speech.performClick();
        assertTrue(voice.isStopped());
    }

    @Test
    public void withoutTheTtsFlagAPageHasNoSpeechButtonHandsOnItsLinksAndClosingDestroysItsWebView() {
        // The app's own helper builds the intent with one id and its matching endpoint, the speech
        // flag false and position 0, so the pager opens straight on this post without the feed.
        Intent intent = UtilsKt.detailIntent(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList("lisbon-camp")),
                new ArrayList<>(Arrays.asList(server.base() + "/posts/lisbon-camp")), false, 0, AppDetailActivity.class);
        // The activity class is read back from the intent's component, so the test builds whatever
        // screen the helper targeted.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        View page = page(controller.get(), "River camping park");
        assertEquals(View.GONE, page.findViewById(R.id.speechButton).getVisibility());

        page.findViewById(R.id.detail_location).performClick();
        // Idling the main looper for 500 ms runs the work the location tap posted before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The map link carries the post's coordinates as the destination address.
        assertEquals("http://maps.google.com/maps?daddr=38.72,-9.14", map.getDataString());
        AdvancedWebView web = page.findViewById(R.id.descriptionView);
        // True means the page's web client handles the mailto link itself, by starting a SENDTO
        // intent instead of loading it in the view.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:desk@harbour.example"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Running the lifecycle through to destroy must also destroy the description web view.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    /**
     * Resolves the activity class named by the intent's component. A missing class fails the test
     * as an AssertionError instead of a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The detail page showing the post of that title. */
    static View page(Activity detail, String title) {
        // Waits until a view with the title exists anywhere under the pager, which may be on a
        // neighbouring page.
        ContentServerRule.idleUntil(() -> withText(detail.findViewById(R.id.viewPager), title) != null);
        // The loop below climbs from the title view until its parent is the ViewPager, so the
        // result is the page root; the title must sit inside the pager.
        View view = withText(detail.findViewById(R.id.viewPager), title);
        while (!(view.getParent() instanceof ViewPager)) view = (View) view.getParent();
        return view;
    }

    /** The row showing the text in the first section tab's feed, scrolled to as its user does. */
    static View feed(AppDriver app, String text) {
        RecyclerView feed = HomeFeedTest.feed(app, 0);
        // Each pass either finds the text or scrolls to the current last item, which makes the
        // feed load more until the row appears.
        app.runUntil(() -> {
            if (withText(feed, text) != null) return true;
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            return false;
        });
        // The text view itself is not the clickable row, so row() climbs from it to the row.
        return row(withText(feed, text));
    }
}
