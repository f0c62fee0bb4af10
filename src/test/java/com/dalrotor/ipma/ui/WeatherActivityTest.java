package com.dalrotor.ipma.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.Views;
import com.dalrotor.ipma.R;
import com.dalrotor.ipma.utils.ConstsKt;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ipma weather forecast on the content server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * The weather as its user opens it from the main bar: the forecast days of the first location, then of another;
     * when a location's forecast can't be had, an error and none of the days shown before.
     */
    @Test
    public void weatherFromTheMainBar() throws IOException {
        AppDriver app = AppDriver.start();
        View screen = ((WeatherActivity) app.open("ipma")).requireView();
        app.runUntil(() -> Views.texts(screen).contains("2026-07-03: 16° to 26°, rain 40.0%, wind W 3"));
        assertTrue(Views.texts(screen).containsAll(Arrays.asList("Lisboa", "2026-07-01: 17° to 29°, rain 0.0%, wind NW 2")));

        Spinner locations = screen.findViewById(R.id.locations);
        locations.setSelection(1);
        app.runUntil(() -> Views.texts(screen).contains("2026-07-02: 14° to 21°, rain 64.0%, wind SW 3"));
        assertTrue(Views.texts(screen).contains("Porto"));
        assertFalse(Views.texts(screen).contains("2026-07-01: 17° to 29°, rain 0.0%, wind NW 2"));

        try (ServerSocket closed = new ServerSocket(0)) {
            ConstsKt.setHost("localhost:" + closed.getLocalPort());
        }
        locations.setSelection(0);
        String error = app.main().getString(R.string.generic_error);
        app.runUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) screen.findViewById(R.id.days)).getCount());
    }
}
