/*
 * Checks the notifications list. It stores notifications directly through NotificationDao, opens
 * the screen with AppDriver and reads its rows after a forced layout, expecting one header per day
 * with the newest day and the newest notification first. Pushes are simulated with helpers from
 * MessagingServiceTest. One that arrives while the screen is shown adds rows, and a row click
 * starts AppDetailActivity with the post's link. One that arrives after the screen is left must be
 * stored without any RxJava error.
 */
package com.dalrotor.ui.notifications;

import static com.dalrotor.notifications.MessagingServiceTest.payload;
import static com.dalrotor.notifications.MessagingServiceTest.push;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.NotificationDao;
import com.dalrotor.core.data.entities.NotificationModel;
import com.dalrotor.ui.detail.AppDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * The month argument of GregorianCalendar counts from 0; every fixture shares one month and
     * year, so only the day and hour vary.
     */
    private static Date date(int day, int hour) {
        return new GregorianCalendar(2020, 2, day, hour, 0).getTime();
    }

    private void store(String title, Date date) {
        NotificationModel notification = new NotificationModel();
        // The id is the date in milliseconds, so two notifications with the same date would share
        // an id and insertOrUpdate would keep only one.
        notification.setId(String.valueOf(date.getTime()));
        notification.setDate(date);
        notification.setTitle(title);
        notification.setPostId("market-day");
        notification.setDetailLink(server.base() + "/posts/market-day");
        new NotificationDao().insertOrUpdate(notification);
    }

    /** The list's rows: the day headers and the notifications' titles, in order. */
    private static List<View> rows(RecyclerView list) {
        // A 480 by 4000 pixel layout makes every row in this test a child; rows beyond that height
        // would be missing.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Header rows and notification rows both carry a title view, so both appear in the result.
        for (View row : rows(list)) titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        return titles;
    }

    private static String day(Date date) {
        // Uses the default locale, so the expected header text follows the JVM the test runs on.
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(date);
    }

    @Test
    public void theListShowsEachDayNewestFirstTakesNewPushesAndATapOpensThePost() {
        store("Morning", date(5, 8));
        store("Old", date(4, 9));
        store("Evening", date(5, 18));
        AppDriver app = AppDriver.start();
        NotificationsFragment screen = (NotificationsFragment) app.open("notifications");
        RecyclerView list = screen.requireView().findViewById(R.id.notificationView);
        assertEquals(List.of(day(date(5, 0)), "Evening", "Morning", day(date(4, 0)), "Old"), titles(list));

        push(payload("harbour-festival", server.base() + "/posts/harbour-festival", "Harbour festival opens"));
        // Seven items: the five from before, a header for today and the new notification.
        app.runUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(List.of(day(new Date()), "Harbour festival opens", day(date(5, 0))), titles(list).subList(0, 3));

        // After the push the fourth row is Evening, a stored notification whose link points to the
        // market-day post.
        rows(list).get(3).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(List.of(server.base() + "/posts/market-day"), detail.getStringArrayListExtra("DETAIL_ENDPOINT_LIST"));

        // Once the list is left, a push is stored and no longer refreshes it (a list without a view would crash).
        app.open("settings");
        List<Throwable> crashes = new ArrayList<>();
        // RxJava's global handler collects errors that would otherwise crash; the finally block
        // restores the default for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            push(payload("new-ferry", server.base() + "/posts/new-ferry", "A new ferry"));
            app.runFor(100);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(List.of(), crashes);
        // Five are stored: the three fixtures and both pushes.
        assertEquals(5, new NotificationDao().fetchList().size());
    }
}
