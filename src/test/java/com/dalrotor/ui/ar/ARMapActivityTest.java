package com.dalrotor.ui.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alrador.armodule.AR.CustomBeyondFragmentSupport;
import com.beyondar.android.world.BeyondarObject;
import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.MapDao;
import com.dalrotor.core.data.entities.CategoryModel;
import com.dalrotor.core.data.entities.LocationModel;
import com.dalrotor.core.data.entities.PostModel;
import com.dalrotor.core.utils.LocationUtils;
import com.dalrotor.ui.detail.AppDetailActivity;
import com.dalrotor.ui.map.MapFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.RealmList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

/**
 * The AR view of nearby places on Robolectric's camera, sensors and GPS and the BeyondAR stand-in, which draws nothing:
 * a test puts objects on screen where its renderer would, and turns the phone upright to the north.
 */
@RunWith(RobolectricTestRunner.class)
public class ARMapActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    private final Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);

    /** From the map's AR button: permissions, the calibration hint, the stored place nearby, its card and detail page. */
    @Test
    public void nearbyPlacesFromTheMapsARButton() {
        shadowOf(sensors()).addSensor(rotation);
        AppDriver app = AppDriver.start();
        View map = ((MapFragment) app.open("map")).requireView();
        grantAsked(app.main(), Manifest.permission.ACCESS_FINE_LOCATION);
        locate(38.7155, -9.144);
        app.runUntil(() -> new MapDao().fetchList() != null);

        // The camera and the location are asked for; given, the screen starts again with them
        map.findViewById(R.id.augRealityButton).performClick();
        Activity asking = app.next();
        grantAsked(asking, Manifest.permission.CAMERA);
        app.runFor(100);
        Activity ar = app.top();
        assertNotSame(asking, ar);
        assertEquals(View.VISIBLE, ar.findViewById(R.id.calibrating_view).getVisibility());
        ar.findViewById(R.id.calibration_button).performClick();

        // The map's location is the AR view's: no new fix is needed
        app.runUntil(() -> text(ar, R.id.distance_info_text).equals("0 \u2013 800 m (1)"));
        BeyondarObject place = world(ar).get(0);
        show(ar, place, 0.5f);
        turn();
        assertEquals("River camping park", text(ar, R.id.map_pager_item_title));
        assertTrue(text(ar, R.id.map_pager_item_distance).startsWith("608"));
        ar.findViewById(R.id.bottom_bar_poi_title_view).performClick();
        Intent detail = shadowOf(ar.getApplication()).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Collections.singletonList("lisbon-camp"), detail.getStringArrayListExtra("DETAIL_LIST"));
    }

    /** The slider's 800 m bands and the tag filter pick the places shown. */
    @Test
    public void distanceBandsAndTagFilter() {
        Activity ar = arOnStoredPlaces().get();
        app(() -> text(ar, R.id.distance_info_text).equals("0 \u2013 800 m (2)"));
        SeekBar slider = ar.findViewById(R.id.distance_slider_bar);
        slider.setProgress(1);
        assertEquals("800 \u2013 1600 m (1)", text(ar, R.id.distance_info_text));
        slider.setProgress(0);

        shadowOf(ar).clickMenuItem(R.id.filter_tag_container);
        assertEquals(View.VISIBLE, ar.findViewById(R.id.filter_tag_container).getVisibility());
        ListView tags = ar.findViewById(R.id.filter_tag_list);
        assertEquals(Arrays.asList("Todos os locais", "Camping", "Hotel"), rows(tags));
        tags.performItemClick(tags.getAdapter().getView(2, null, tags), 2, 0);
        ar.findViewById(R.id.filter_tag_ok_button).performClick();
        assertEquals(View.GONE, ar.findViewById(R.id.filter_tag_container).getVisibility());
        assertEquals("0 \u2013 800 m (1)", text(ar, R.id.distance_info_text));
        assertEquals("Hotel", world(ar).get(0).getName());
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        ar.findViewById(R.id.filter_tag_ok_button).performClick();
        assertEquals("0 \u2013 800 m (2)", text(ar, R.id.distance_info_text));
    }

    /** The card follows the place nearest the centre, highlighted; one without a link opens the AR detail panel; the dismissed calibration hint stays away. */
    @Test
    public void cardOfThePlaceNearestTheCentre() {
        ActivityController<ARMapActivity> first = arOnStoredPlaces();
        Activity ar = first.get();
        ar.findViewById(R.id.calibration_button).performClick();
        app(() -> world(ar).size() == 2);
        BeyondarObject camp = named(ar, "Camp");
        BeyondarObject hotel = named(ar, "Hotel");
        show(ar, camp, 0.1f);
        show(ar, hotel, 0.55f);
        turn();
        assertEquals("Hotel", text(ar, R.id.map_pager_item_title));
        assertEquals("res://" + R.drawable.gb_placeholder, hotel.getImageUri());
        show(ar, camp, 0.48f);
        turn();
        assertEquals("Camp", text(ar, R.id.map_pager_item_title));
        ar.findViewById(R.id.bottom_bar_poi_title_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camp", text(ar, R.id.poi_title));

        first.pause().stop().destroy();
        Activity again = arOnStoredPlaces().get();
        app(() -> !world(again).isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.calibrating_view).getVisibility());
    }

    /** Facing just east of north, a place just west of north, inside the view, gets its card. */
    @Test
    public void aPlaceAcrossNorthGetsItsCard() {
        store("north-camp", "North camp", 0.004, -0.001, "Camping", "");
        Activity ar = arOnStoredPlaces().get();
        app(() -> world(ar).size() == 3);
        show(ar, named(ar, "North camp"), 0.5f);
        turn(10);
        assertEquals("North camp", text(ar, R.id.map_pager_item_title));
    }

    /** No position known when the screen opens: the one known once the places have loaded places them, with no move. */
    @Test
    public void aPositionKnownOnceLoadedPlacesThem() {
        shadowOf(sensors()).addSensor(rotation);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        store("camp", "Camp", 0.002, 0.002, "Camping", "");
        LocationUtils.lastLocation = null;
        ActivityController<ARMapActivity> controller = Robolectric.buildActivity(ARMapActivity.class).create();
        LocationUtils.lastLocation = at(38.7, -9.1);
        Activity ar = controller.start().postCreate(null).resume().visible().get();
        app(() -> ((ListView) ar.findViewById(R.id.filter_tag_list)).getAdapter().getCount() == 2);
        LocationUtils.lastLocation = null;
        assertEquals(1, world(ar).size());
    }

    /** The AR detail panel shows its pages (text, photos, map) once: back from a second panel, and with the screen turned. */
    @Test
    public void detailPanelPagesBackAndTurned() {
        ActivityController<ARMapActivity> controller = arOnStoredPlaces();
        Activity ar = controller.get();
        app(() -> world(ar).size() == 2);
        show(ar, named(ar, "Camp"), 0.5f);
        turn();
        for (int open = 0; open < 2; open++) {
            ar.findViewById(R.id.bottom_bar_poi_title_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ar.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages(ar));

        Activity turned = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camp", text(turned, R.id.poi_title));
        assertEquals(3, pages(turned));
    }

    private static int pages(Activity ar) {
        return ((ViewPager) ar.findViewById(R.id.pager_view)).getAdapter().getCount();
    }

    /** The AR screen, its permissions given, on places stored around the user; the user's position is then known. */
    private ActivityController<ARMapActivity> arOnStoredPlaces() {
        shadowOf(sensors()).addSensor(rotation);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        store("camp", "Camp", 0.002, 0.002, "Camping", "");
        store("hotel", "Hotel", 0.004, 0.004, "Hotel", server.base() + "/posts/hotel");
        store("far-camp", "Far camp", 0.008, 0.008, "Camping", server.base() + "/posts/far-camp");
        ActivityController<ARMapActivity> ar = Robolectric.buildActivity(ARMapActivity.class).setup();
        locate(38.7, -9.1);
        return ar;
    }

    /** A place north and east of the user by the given degrees. */
    private static void store(String id, String title, double north, double east, String category, String link) {
        PostModel place = new PostModel();
        place.setId(id);
        place.setTitle(title);
        place.setType("ait-item");
        place.setDetailsLink(link);
        place.setLocation(new LocationModel(38.7 + north, -9.1 + east));
        place.setCategories(new RealmList<>());
        place.getCategories().add(new CategoryModel(category, category, ""));
        new MapDao().insertOrUpdate(place);
    }

    private static void app(java.util.function.BooleanSupplier condition) {
        ContentServerRule.idleUntil(condition);
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private void turn() {
        turn(0);
    }

    /**
     * The phone upright, facing the heading (degrees east of north), for as many readings as the AR view takes to look
     * again: upright is a quarter turn about the east axis, then the heading a turn about the vertical.
     */
    private void turn(double heading) {
        float c = (float) (0.7071 * Math.cos(Math.toRadians(heading) / 2)), s = (float) (0.7071 * Math.sin(Math.toRadians(heading) / 2));
        for (int i = 0; i < 16; i++) {
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[] {c, -s, -s, c}).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void locate(double latitude, double longitude) {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at(latitude, longitude));
    }

    private static Location at(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    private void grantAsked(Activity activity, String permission) {
        ContentServerRule.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(permission));
        shadowOf(activity.getApplication()).getNextStartedActivity();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** Where the renderer would draw the object: across the AR view at the given fraction, halfway down. */
    private static void show(Activity ar, BeyondarObject object, float across) {
        View view = ar.findViewById(R.id.beyondarFragment);
        object.getScreenPositionCenter().x = view.getWidth() * across;
        object.getScreenPositionCenter().y = view.getHeight() / 2f;
    }

    private static List<BeyondarObject> world(Activity ar) {
        CustomBeyondFragmentSupport view = (CustomBeyondFragmentSupport) ((FragmentActivity) ar).getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getChildFragmentManager().findFragmentById(R.id.beyondarFragment);
        return view.getWorld().getBeyondarObjectList();
    }

    private static BeyondarObject named(Activity ar, String name) {
        for (BeyondarObject object : world(ar)) if (name.equals(object.getName())) return object;
        throw new AssertionError("No " + name);
    }

    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
