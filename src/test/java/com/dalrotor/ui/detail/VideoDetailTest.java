/*
 * Robolectric tests of the video post screen. One test opens it from a feed card, checks its
 * title, date, description and related list, and then checks the player screen it launches. The
 * other starts the screen with a post fetched up front and checks that related content already in
 * that post is listed once. Both tests wait for the loading view to go gone before they read the
 * screen.
 */
package com.dalrotor.ui.detail;

import static com.dalrotor.ui.detail.PostDetailTest.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.PostDao;
import com.dalrotor.core.data.entities.PostModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void aVideoCardOpensTheVideoPostAndItsPlayer() {
        AppDriver app = AppDriver.start();
        feed(app, "The harbour from the lighthouse").performClick();
        Activity detail = app.next();
        // The loading view going gone is taken as the sign that the post fields have been filled.
        app.runUntil(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals("The harbour from the lighthouse", ((TextView) detail.findViewById(R.id.postTitle)).getText().toString());
        assertFalse(((TextView) detail.findViewById(R.id.postDate)).getText().toString().isEmpty());
        // The description is loaded as HTML data, so its text is checked in the last
        // loadDataWithBaseURL call and not in a loaded URL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.postDescription)).getLastLoadDataWithBaseURL().data.contains("lighthouse"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.relatedContentList)).getAdapter().getItemCount());

        // Tapping the header video starts the player screen. Its WebView receives HTML whose video
        // tag uses the post image as poster.
        detail.findViewById(R.id.headerVideoView).performClick();
        WebView player = app.next().findViewById(R.id.videoPlayerWebView);
        ShadowWebView web = shadowOf(player);
        app.runUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<video poster=\"" + server.base() + "/files/images/harbour.png\""));
        String link = server.base() + "/files/about.html";
        // A link followed inside the player must load in the same WebView, which makes it the last
        // loaded URL.
        web.getWebViewClient().shouldOverrideUrlLoading(player, link);
        assertEquals(link, web.getLastLoadedUrl());
    }

    @Test
    public void aPostThatComesWithItsRelatedContentShowsItOnce() {
        // The post is fetched and awaited first, so it already carries its related content when it
        // is handed to the screen.
        PostModel post = ContentServerRule.await(new PostDao().requestSingleDetail(server.base() + "/posts/harbour-video"));
        Activity host = Robolectric.setupActivity(Activity.class);
        // startActivity only issues the intent. The test takes that intent and builds the activity
        // itself.
        VideoDetailActivity.Companion.startActivity(host, post);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        ContentServerRule.idleUntil(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // One item and not two: the related content carried in the post must not be added again
        // when the screen loads.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.relatedContentList)).getAdapter().getItemCount());
    }
}
