/*
 * Drives the places map screen end to end under Robolectric. One long test walks a user through
 * the location permission, markers, list, filters and search against the content server rule. Two
 * shorter tests host the fragment in a bare activity to check recreation and the back stack.
 * Helpers turn map coordinates into view pixels with a Web Mercator projection of the visible
 * region, build touch gestures, and read list titles by binding every adapter position. The
 * helpers that touch the screen read the app, screen and list fields, which only the first test
 * assigns, so they work only after it has opened the map.
 */
package com.dalrotor.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.components.dialog.DatesPickerDialog;
import com.dalrotor.ui.ar.ARMapActivity;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The places map screen on the content server and the Mapbox stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /**
     * As a JUnit rule it is set up before and torn down after every test method, so each test
     * starts with its own server.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    /**
     * Assigned only in placesMapFromTheMenu; click, clickRow, titles, firstShown and tap read
     * these fields, so the other tests must not call those helpers.
     */
    private AppDriver app;
    private View screen;
    private RecyclerView list;

    /** The places map as its user opens it from the menu: places, markers and list, filters, search, my location. */
    @Test
    public void placesMapFromTheMenu() {
        app = AppDriver.start();
        // requireView throws if the fragment returned by open has no view yet.
        screen = ((MapFragment) app.open("map")).requireView();
        list = screen.findViewById(R.id.placeListView);
        MapView mapView = screen.findViewById(R.id.mapView);
        MapboxMap[] map = {mapOf(mapView)};
        Activity activity = app.main();

        // The location permission is asked for; once given, the map goes to the user and lists the places seen there
        app.runUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Robolectric keeps started activities in a queue and this call takes one off it, so the
        // last assertion reads the activity the AR button starts rather than one started during
        // launch.
        shadowOf(activity.getApplication()).getNextStartedActivity();
        // The simulated location is set on the location manager before the grant is delivered, and
        // the later user-location check expects these same coordinates.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.7);
        here.setLongitude(-9.1);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer a permission request by itself, so the test grants the
        // permission on the application shadow and then hands the activity a granted result for
        // the request's own code and permissions.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        app.runUntil(() -> titles().equals(Collections.singletonList("River camping park")));

        // Zoomed out and moved, the map offers to search there
        map[0].moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().zoom(5).build()));
        // With the zoom at 5, a 40-pixel drag from the centre is the move after which the
        // search-here button must show.
        drag(mapView, 40);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchHereButton).getVisibility());
        click(R.id.searchHereButton);
        // After searching there the list holds three places in this order, which the marker and
        // scroll checks below rely on.
        app.runUntil(() -> titles().equals(Arrays.asList("River camping park", "Quay hotel", "Lagoon caravan park")));

        // A marker shows its place in the list, and the place the list settles on is shown on the map
        tap(mapView, new PointF(10, mapView.getHeight() - 10));
        assertEquals(View.GONE, list.getVisibility());
        // onScreen turns the second place's coordinates into the pixel where its marker is drawn;
        // tapping there shows the list and brings it to index 1.
        tap(mapView, onScreen(map[0], mapView, new LatLng(41.14, -8.61)));
        assertEquals(View.VISIBLE, list.getVisibility());
        app.runUntil(() -> firstShown() == 1);
        // Scrolling to the third place must leave the map centred within two pixels of its
        // coordinates.
        list.smoothScrollToPosition(2);
        app.runUntil(() -> centred(map[0], mapView, new LatLng(37.02, -7.93)));
        // The check runs straight after the click, with no waiting, and expects the map centred on
        // the simulated location.
        click(R.id.userLocationButton);
        assertTrue(centred(map[0], mapView, new LatLng(38.7, -9.1)));

        // Filters come from the server: one kind, any of the cities
        click(R.id.filterButton);
        RecyclerView filters = screen.findViewById(R.id.filterListView);
        // clickRow searches only the rows laid out as children, so all four filter rows must be on
        // screen at once.
        for (String name : new String[] {"Camping", "Hotel", "Porto", "Lisboa"}) clickRow(filters, name);
        click(R.id.saveFiltersButtons);
        app.runUntil(() -> titles().equals(Collections.singletonList("Quay hotel")));
        // Clearing and saving again brings back all three places.
        click(R.id.cleanFilterButton);
        click(R.id.saveFiltersButtons);
        app.runUntil(() -> titles().size() == 3);

        // Typing reloads the places in view with the text; the search key looks in every place stored
        map[0].moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().zoom(10).build()));
        EditText search = screen.findViewById(R.id.searchView);
        search.setText("park");
        app.runUntil(() -> titles().equals(Collections.singletonList("River camping park")));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.runUntil(() -> titles().equals(Arrays.asList("River camping park", "Lagoon caravan park")));

        click(R.id.priceDatesButton);
        // getLatestDialog returns the last dialog shown, so this proves the dates button opened a
        // DatesPickerDialog; it is dismissed before the next click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatesPickerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(R.id.augRealityButton);
        // Because the launch's started activity was taken off the queue earlier, the next one is
        // the AR activity.
        assertEquals(ARMapActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A map screen brought back by the system shows the same place. */
    @Test
    public void restoredMapKeepsItsCamera() {
        // A bare AppCompatActivity hosts the fragment; commitNow runs the transaction at once, so
        // the map view exists for the lookups that follow.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, MapFragment.Companion.newInstance(null)).commitNow();
        LatLng porto = new LatLng(41.14, -8.61);
        mapOf(host.get().findViewById(R.id.mapView)).moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(porto).build()));
        // recreate destroys the activity and builds a new one from its saved state, so the map
        // view is a new instance and must be looked up again.
        host.recreate();
        MapView mapView = host.get().findViewById(R.id.mapView);
        assertTrue(centred(mapOf(mapView), mapView, porto));
    }

    /** A map screen left for another ends its location updates, is saved without its view and comes back. */
    @Test
    public void aMapOnTheBackStackEndsItsUpdatesAndIsSaved() {
        // The permission is granted before the fragment is added, because the test waits for
        // location listeners to appear without answering any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, MapFragment.Companion.newInstance(null)).commitNow();
        ShadowLocationManager locations = shadowOf((LocationManager) host.get().getSystemService(Context.LOCATION_SERVICE));
        ContentServerRule.idleUntil(() -> !locations.getLocationUpdateListeners().isEmpty());
        // commit only schedules the replace; executePendingTransactions runs it so the map
        // fragment has been taken off screen before the listener check.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        // Recreating while the map fragment sits on the back stack saves it without a view;
        // popping the stack builds a new view, found by its id.
        host.recreate();
        host.get().getSupportFragmentManager().popBackStackImmediate();
        assertTrue(host.get().findViewById(R.id.mapView) instanceof MapView);
    }

    /**
     * getMapAsync hands the map over through a callback; idling the main looper lets it run, and
     * the array carries the value out of the lambda. If the callback has not run by then, null is
     * returned.
     */
    private static MapboxMap mapOf(MapView view) {
        MapboxMap[] map = new MapboxMap[1];
        view.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Matches the whole title text of each laid-out row; each click is followed by 100 ms of
     * running so the selection settles before the next click. A missing row fails the test with
     * its name.
     */
    private void clickRow(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.performClick();
                app.runFor(100);
                return;
            }
        }
        throw new AssertionError("No row " + name);
    }

    /**
     * Binds a fresh view holder for every adapter position instead of reading laid-out children,
     * so rows scrolled out of view are still counted.
     */
    private List<String> titles() {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * LinearLayoutManager gives -1 when no row is completely visible, so a wait on position 1
     * keeps going until the list settles there.
     */
    private int firstShown() {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    /** Where a position is drawn on the view: longitude runs evenly, latitude in Web Mercator. */
    private static PointF onScreen(MapboxMap map, View view, LatLng at) {
        // x and y are fractions of the visible span, 0 at the west and north edges. For example,
        // with west -10, east -8 and a width of 480, a longitude of -9 gives x = 0.5, so 240
        // pixels.
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        double west = bounds.getSouthWest().getLongitude();
        double north = mercator(bounds.getNorthEast().getLatitude());
        double x = (at.getLongitude() - west) / (bounds.getNorthEast().getLongitude() - west);
        double y = (north - mercator(at.getLatitude())) / (north - mercator(bounds.getSouthWest().getLatitude()));
        return new PointF((float) (x * view.getWidth()), (float) (y * view.getHeight()));
    }

    /**
     * ln(tan(π/4 + φ/2)) is 0 at the equator, about 0.881 at 45°, and grows without bound towards
     * the poles, so latitude spacing widens away from the equator.
     */
    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    /**
     * True only when the point is within 2 pixels of the view's centre on both axes; for a
     * 480-pixel wide view, x must lie strictly between 238 and 242.
     */
    private static boolean centred(MapboxMap map, View view, LatLng at) {
        PointF point = onScreen(map, view, at);
        return Math.abs(point.x - view.getWidth() / 2f) < 2 && Math.abs(point.y - view.getHeight() / 2f) < 2;
    }

    /**
     * A down and an up at one point 50 ms apart, then 500 ms of running so the map can react
     * before the caller checks the list.
     */
    private void tap(View view, PointF at) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        app.runFor(500);
    }

    /**
     * Presses the view's centre and moves right in four equal steps 20 ms apart, lifting at the
     * full distance after 100 ms. With a distance of 40 the moves land at +10, +20, +30 and +40
     * pixels. Unlike tap, it runs nothing afterwards.
     */
    private static void drag(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x + step * distance / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + distance, y, 0));
    }
}
