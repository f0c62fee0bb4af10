package com.dalrotor.ui.calendar.data;

import static com.dalrotor.ContentServerRule.await;
import static org.junit.Assert.assertEquals;

import com.dalrotor.ContentServerRule;
import com.dalrotor.core.data.entities.DayModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarDaoTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** As the calendar screen asks: "$mainLink/calendar". */
    @Test
    public void calendarGivesTheDaysOfAYearAndTheEventsAroundADay() {
        CalendarDao dao = new CalendarDao();
        String calendar = server.base() + "/calendar";
        List<String> days = new ArrayList<>();
        for (DayModel day : await(dao.requestCalendar(calendar, 2026))) days.add(day.getId());
        assertEquals(Arrays.asList("2026-01-17", "2026-03-06", "2026-07-11"), days);

        assertEquals(Arrays.asList("festival-concert", "festival-parade", "winter-fair"), ids(await(dao.loadmore(calendar, "2026-03-06", "prev", "1", "1000"))));
        assertEquals(Collections.singletonList("new-year"), ids(await(dao.loadmore(calendar, "2026-03-06", "next", "2", "1"))));
    }

    private static List<String> ids(List<CalendarModel> events) {
        List<String> ids = new ArrayList<>();
        for (CalendarModel event : events) ids.add(event.getId());
        return ids;
    }
}
