package com.dalrotor.ui.calendar;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.ContentServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.ConfigurationDao;
import com.dalrotor.core.data.entities.MenuModel;
import com.dalrotor.managers.NavigationManager;
import com.dalrotor.ui.detail.AppDetailActivity;
import com.haibin.calendarview.CalendarLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ContentServerRule.App.class)
public class CalendarFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private AppCompatActivity activity;
    private RecyclerView list;

    /** The calendar menu item opened, once both pages of events (before and after today) are shown. */
    private void open() {
        ConfigurationDao configuration = new ConfigurationDao();
        configuration.insertOrUpdate(await(configuration.requestConfiguration(server.base() + "/configuration")));
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        MenuModel item = new MenuModel(8, "Events", server.base() + "/calendar", "calendar", "", false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NavigationManager.Companion.getInstance().getMenuFragment(item)).commitNow();
        idleUntil(() -> (list = activity.findViewById(R.id.evenListView)) != null && list.getAdapter().getItemCount() == 4
                && activity.findViewById(R.id.loadProgressBar).getVisibility() == View.GONE);
    }

    @Test
    public void calendarShowsTheEventsByDayMarksTheirDaysAndOpensAnEvent() throws Exception {
        open();
        List<String> days = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) days.add(text(list.getChildAt(i), R.id.dateLabel));
        assertEquals("Saturday, Jan 17", days.get(0));
        assertEquals(Arrays.asList("20260117", "20260306", "20260711", "20270101"), new ArrayList<>(marks()));

        RecyclerView events = list.getChildAt(0).findViewById(R.id.customEventView);
        assertEquals("Winter fair", text(events.getChildAt(0), R.id.eventTitle));
        events.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Arrays.asList("winter-fair"), detail.getStringArrayListExtra("DETAIL_LIST"));
        assertEquals(Arrays.asList(server.base() + "/events/winter-fair"), detail.getStringArrayListExtra("DETAIL_ENDPOINT_LIST"));
        assertTrue(detail.getBooleanExtra("DETAIL_TTS", false));
    }

    @Test
    public void listAndCalendarFollowEachOther() {
        open();
        com.haibin.calendarview.CalendarView calendar = activity.findViewById(R.id.calendarView);
        calendar.scrollToCalendar(2026, 3, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        calendar.scrollToCalendar(2026, 12, 24);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first());

        list.smoothScrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("first=" + first() + " month=" + text(activity.getWindow().getDecorView(), R.id.monthLabel) + " " + text(activity.getWindow().getDecorView(), R.id.yearLabel));
        assertEquals("January", text(activity.getWindow().getDecorView(), R.id.monthLabel));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollTopButton).getVisibility());
    }

    @Test
    public void toggleShrinksAndExpandsTheCalendar() {
        open();
        CalendarLayout layout = activity.findViewById(R.id.calendarLayout);
        View toggle = activity.findViewById(R.id.toggleStateButton);
        toggle.performClick();
        assertFalse(layout.isExpand());
        toggle.performClick();
        assertTrue(layout.isExpand());
    }

    private int first() {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private TreeSet<String> marks() throws Exception {
        Field schemes = com.haibin.calendarview.CalendarView.class.getDeclaredField("schemes");
        schemes.setAccessible(true);
        return new TreeSet<>(((Map<String, ?>) schemes.get(activity.findViewById(R.id.calendarView))).keySet());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
