/*
 * Drives the fire-risk map end to end. First a bare host activity runs the risk builder fragment,
 * so the day files reach the server's FTP side. Then a fresh app opens the map, and the test
 * checks today's source and colour expression. It taps near Lisbon to read four day cards,
 * switches to the third day, and opens and closes the legend. Order matters: ftp() must run before
 * the builder uploads, and the wait for four "upload result" log entries keeps the map from
 * opening before the uploads end.
 */
package com.dalrotor.ipma;

import static com.dalrotor.ContentServerRule.idleUntil;
import static com.dalrotor.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.ipma.ui.GeoActivity;
import com.dalrotor.ipma.ui.MapActivity;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J24: the fire-risk map, on the files the risk builder uploaded to the content server's FTP side. */
@RunWith(RobolectricTestRunner.class)
public class FireRiskMapTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** From the menu: today's layer coloured by rcm, a tapped municipality's days read back from the uploads, the legend. */
    @Test
    public void fireRiskMapFromTheMenu() throws Exception {
        // The returned folder goes unused here; the uploads are checked through the style's source
        // URIs instead.
        server.ftp();
        AppCompatActivity builder = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its start-up work is already queued
        // when idleUntil starts idling the main looper.
        builder.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GeoActivity.Companion.newInstance()).commitNow();
        // Four entries, one per day file, matching the four day cards checked below.
        idleUntil(() -> ShadowLog.getLogsForTag("upload result").size() == 4);

        AppDriver app = AppDriver.start();
        MapActivity map = (MapActivity) app.open("firerisk");
        View screen = map.requireView();
        MapView mapView = screen.findViewById(com.dalrotor.R.id.mapView);
        // Single-element arrays let the callbacks store results, since lambdas can only capture
        // effectively final locals.
        MapboxMap[] mapbox = new MapboxMap[1];
        Style[] loaded = new Style[1];
        // Two callbacks: one waits for the style to load, the other keeps the map for projecting a
        // coordinate to a screen point later.
        mapView.getMapAsync(ready -> ready.getStyle(style -> loaded[0] = style));
        mapView.getMapAsync(ready -> mapbox[0] = ready);
        app.runUntil(() -> loaded[0] != null);
        Style style = loaded[0];
        // Source 0 is today's layer. Its URI is the server base plus the upload path under
        // app/ipma, so the map reads what the builder put on FTP.
        assertEquals(server.base() + "/app/ipma/ipma_risk_today.geojson", ((GeoJsonSource) style.getSource("risk_source_0")).getUri());
        // A match on each feature's rcm: classes 1 to 5 get their own colour, and any other value
        // falls back to the class-5 colour.
        assertEquals("[match, [get, rcm], 1, [rgba, 58, 176, 49, 1.0], 2, [rgba, 245, 255, 0, 1.0], 3, [rgba, 231, 121, 0, 1.0], "
                + "4, [rgba, 205, 0, 37, 1.0], 5, [rgba, 113, 20, 60, 1.0], [rgba, 113, 20, 60, 1.0]]",
                ((FillLayer) style.getLayer("risk_layer_0")).getFillColor().value.toString());

        // Lisbon, tapped: its four days, from each day's file
        PointF lisbon = mapbox[0].getProjection().toScreenLocation(new LatLng(38.75, -9.16));
        ViewPager2 pager = screen.findViewById(com.dalrotor.R.id.dayPager);
        // Each attempt taps down, then up 50 ms later at the same point, then runs 500 ms. It
        // repeats until the pager's adapter holds four days, which covers a map not yet ready for
        // taps.
        app.runUntil(() -> {
            long now = SystemClock.uptimeMillis();
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, lisbon.x, lisbon.y, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, lisbon.x, lisbon.y, 0));
            app.runFor(500);
            return pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4;
        });
        RecyclerView.Adapter adapter = pager.getAdapter();
        List<String> days = new ArrayList<>();
        for (int day = 0; day < adapter.getItemCount(); day++) {
            // Cells are created and bound by hand rather than scrolled to, so all four days are
            // read without paging. The pager's first child, its inner RecyclerView, serves as the
            // parent.
            RecyclerView.ViewHolder cell = adapter.createViewHolder((RecyclerView) pager.getChildAt(0), 0);
            adapter.bindViewHolder(cell, day);
            // Each day becomes its texts joined by spaces, e.g. "S 18.0°C - 36.0°C 15.0% - 50.0%
            // 0.0" for the first.
            days.add(String.join(" ", texts(cell.itemView)));
        }
        assertEquals(List.of("S 18.0°C - 36.0°C 15.0% - 50.0% 0.0", "SW 17.0°C - 33.0°C 20.0% - 55.0% 0.0",
                "W 15.0°C - 27.0°C 40.0% - 85.0% 2.0", "W 14.0°C - 22.0°C 60.0% - 95.0% 3.0"), days);

        // The third day shown alone
        pager.setCurrentItem(2, false);
        // Passing false jumps without animation; the 100 ms lets the page change reach the map
        // style.
        app.runFor(100);
        // Moving to index 2 loads the twodays file into source 2.
        assertEquals(server.base() + "/app/ipma/ipma_risk_twodays.geojson", ((GeoJsonSource) style.getSource("risk_source_2")).getUri());
        // Today's layer is hidden once another day is chosen, so only the chosen day's layer
        // shows.
        assertEquals("none", style.getLayer("risk_layer_0").getVisibility().value);
        assertEquals("visible", style.getLayer("risk_layer_2").getVisibility().value);

        screen.findViewById(com.dalrotor.R.id.legendButton).performClick();
        // The latest dialog is the legend the button opened; its close button must dismiss it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.dalrotor.R.id.close_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
