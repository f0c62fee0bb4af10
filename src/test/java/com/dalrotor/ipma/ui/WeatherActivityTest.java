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
        app.runUntil(() -> Views.texts(screen).contains("2026-07-03: 16° a 26°, chuva 40.0%, vento W 3"));
        assertTrue(Views.texts(screen).containsAll(Arrays.asList("Lisboa", "2026-07-01: 17° a 29°, chuva 0.0%, vento NW 2")));

        Spinner locations = screen.findViewById(R.id.locations);
        locations.setSelection(1);
        app.runUntil(() -> Views.texts(screen).contains("2026-07-02: 14° a 21°, chuva 64.0%, vento SW 3"));
        assertTrue(Views.texts(screen).contains("Porto"));
        assertFalse(Views.texts(screen).contains("2026-07-01: 17° a 29°, chuva 0.0%, vento NW 2"));

        try (ServerSocket closed = new ServerSocket(0)) {
            ConstsKt.setHost("localhost:" + closed.getLocalPort());
        }
        locations.setSelection(0);
        String error = app.main().getString(R.string.generic_error);
        app.runUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) screen.findViewById(R.id.days)).getCount());
    }
}
