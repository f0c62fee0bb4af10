package com.dalrotor.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.core.data.dao.NotificationDao;
import com.dalrotor.core.data.entities.NotificationModel;
import com.dalrotor.ui.detail.AppDetailActivity;

import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    private final Application context = RuntimeEnvironment.getApplication();

    /** The data of a push about a post, as the server sends it. */
    public static Bundle payload(String postId, String detailLink, String title) {
        Bundle data = new Bundle();
        data.putString("id", postId);
        data.putString("detailLink", detailLink);
        data.putString("title", title);
        return data;
    }

    /** Delivers a message the way Firebase does: an intent to the manifest's messaging service. */
    public static void push(Bundle data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(data);
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aMessageIsStoredShownInTheTrayAndItsTapOpensItsOwnPost() throws Exception {
        AppDriver app = AppDriver.start();
        String link = server.base() + "/posts/harbour-festival";
        push(payload("harbour-festival", link, "Harbour festival opens"));
        for (String later : List.of("market-day", "new-ferry")) {
            Thread.sleep(2); // a message's id is the time it arrives, to the millisecond
            push(payload(later, server.base() + "/posts/" + later, later));
        }

        NotificationModel stored = new NotificationDao().fetchList().stream()
                .filter(it -> it.getPostId().equals("harbour-festival")).findFirst().get();
        assertEquals(List.of(link, "Harbour festival opens"), List.of(stored.getDetailLink(), stored.getTitle()));
        NotificationManager tray = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(tray).getAllNotifications().stream().filter(it ->
                "Harbour festival opens".equals(it.extras.getCharSequence(Notification.EXTRA_TEXT).toString())).findFirst().get();

        shown.contentIntent.send();
        Intent tap = shadowOf(context).getNextStartedActivity();
        // The main screen is single-top and in front: Android hands it the tap as a new intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.main(), tap);
        AppDetailActivity detail = (AppDetailActivity) app.next();
        assertEquals(List.of(link), detail.getIntent().getStringArrayListExtra("DETAIL_ENDPOINT_LIST"));
    }

    @Test
    public void theTrayTapOfAnAppInTheBackgroundReadsTheSameDataKeys() {
        String link = server.base() + "/posts/market-day";
        // Firebase shows the message itself and launches the app with the message's data as extras: the splash
        // keeps them, and the main screen opens the post once its menu is built.
        NotificationsCenter.Companion.getManager().notificationClicked(context, payload("market-day", link, "Market day"));
        AppDriver app = AppDriver.start();
        while (!(app.top() instanceof AppDetailActivity)) app.next();

        Intent detail = app.top().getIntent();
        assertEquals(List.of("market-day"), detail.getStringArrayListExtra("DETAIL_LIST"));
        assertEquals(List.of(link), detail.getStringArrayListExtra("DETAIL_ENDPOINT_LIST"));
    }

    @Test
    public void startUpSubscribesTheAppTopicsAndOnlyTheConfigurationsCode() {
        AppDriver.start();
        Set<String> topics = context.getSharedPreferences("NotificationsManagerPreferences", Context.MODE_PRIVATE)
                .getStringSet("NotificationsManagerPreferences", null);
        assertEquals(Set.of("com_dalrotor", "com_dalrotor_1_0", "com_dalrotor_android", "harbour", "harbour_android"), topics);
    }
}
