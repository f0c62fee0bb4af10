/*
 * Checks the map presenter's rules without the real map screen. The Screen inner class implements
 * MapContract.View, returning the bounds and chosen filters the test sets and a null search text,
 * and it records the places and filters the presenter hands back. Each request helper clears the
 * recorded places first and waits until a new list arrives, then reduces it to place ids. The
 * tests also read the stores directly through MapDao and FilterDao.
 */
package com.dalrotor.ui.map;

import static com.dalrotor.ContentServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.binders.SingleSelectBinder;
import com.dalrotor.components.dialog.DatesPickerDialog;
import com.dalrotor.core.data.dao.FilterDao;
import com.dalrotor.core.data.dao.MapDao;
import com.dalrotor.core.data.entities.PostModel;
import com.dalrotor.core.data.entities.filters.FilterGroup;
import com.dalrotor.core.data.entities.filters.FilterValue;
import com.dalrotor.map.data.Place;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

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
import org.robolectric.shadows.ShadowDialog;

/** The rules the places map rests on, through its presenter with a view that stands for the map screen. */
@RunWith(RobolectricTestRunner.class)
public class MapPresenterTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh Screen and
     * presenter and attaches one to the other before use.
     */
    private final Screen screen = new Screen();
    private final MapPresenter presenter = new MapPresenter();

    @Test
    public void visibleBoundsAndChosenFiltersGoInTheRequest() {
        presenter.attachView(screen);
        // These bounds span latitudes 38 to 42 and longitudes -10 to -8, for which the server
        // answers two places.
        screen.bounds = new LatLngBounds(new LatLng(42.0, -8.0), new LatLng(38.0, -10.0));
        assertEquals(Arrays.asList("lisbon-camp", "porto-hotel"), requestPlaces());
        // The places received are also stored, so the DAO holds the same two.
        assertEquals(2, new MapDao().fetchList().size());

        presenter.requestServerMapFilters(server.base() + "/map");
        idleUntil(() -> screen.filters != null);
        // The second value of the first group is the hotel kind, as the name checked further down
        // confirms.
        FilterValue hotel = screen.filters.getItems().get(0).getItems().get(1);
        screen.chosen = Collections.singletonList(hotel);
        assertEquals(Collections.singletonList("porto-hotel"), requestPlaces());

        // Without the server, the filters stored before are shown
        screen.filters = null;
        presenter.requestServerMapFilters(server.base() + "/nowhere");
        idleUntil(() -> screen.filters != null);
        assertEquals("Hotel", screen.filters.getItems().get(0).getItems().get(1).getName());

        // Clearing the stored filters leaves the places
        new FilterDao().clearFromRealm();
        assertFalse(new FilterDao().hasData());
        assertEquals(2, new MapDao().fetchList().size());
    }

    /** The single-select filter binder takes a filter's list of values. */
    @Test
    public void theSingleSelectBinderTakesAListOfFilterValues() {
        List<FilterValue> values = Collections.singletonList(new FilterValue());
        // An empty FilterValue is enough, since only the type of the list's items is under test.
        assertTrue(new SingleSelectBinder(RuntimeEnvironment.getApplication()).canBindData(values));
    }

    @Test
    public void searchFindsStoredPlacesByTitleOrDescription() {
        presenter.attachView(screen);
        presenter.searchPlaces("river");
        // Right after the call, with nothing stored yet, the search has delivered no list.
        assertNull(screen.places);

        MapDao dao = new MapDao();
        // A plain post whose description holds the word is stored next to the places and must not
        // appear in the results.
        PostModel news = new PostModel();
        news.setId("news");
        news.setType("post");
        news.setDescription("The river rises");
        dao.insertOrUpdate(news);
        // The wider bounds bring a third place, so three places are stored before searching.
        screen.bounds = new LatLngBounds(new LatLng(43.0, -6.0), new LatLng(36.0, -10.0));
        requestPlaces();
        // Upper-case text still finds both places, so matching ignores case; empty text returns
        // every stored place in the order requested.
        assertEquals(Arrays.asList("lisbon-camp", "faro-camp"), search("RIVER"));
        assertEquals(Arrays.asList("lisbon-camp", "porto-hotel", "faro-camp"), search(""));
    }

    @Test
    public void pricesFollowTheDatesPicked() {
        presenter.attachView(screen);
        screen.bounds = new LatLngBounds(new LatLng(43.0, -6.0), new LatLng(36.0, -10.0));
        requestPlaces();
        Activity activity = Robolectric.setupActivity(Activity.class);

        pickDates(activity, "2026-06-01", "2026-06-10");
        // Each price is a range for the dates picked, one per place in list order.
        assertEquals(Arrays.asList("12.50€ - 20.00€", "70.00€ - 120.00€", "15.00€ - 25.00€"), prices());
        // No period of the lagoon park holds October
        pickDates(activity, "2026-10-01", "2026-10-05");
        assertEquals(Arrays.asList("12.50€ - 20.00€", "70.00€ - 120.00€", "-"), prices());
    }

    /**
     * Opens the dialog through the presenter, sets both dates with the dialog's own parser and
     * confirms. prices() then reads whatever list the Screen holds at that point, with no wait.
     */
    private void pickDates(Activity activity, String from, String to) {
        presenter.openDatesPicker(activity);
        DatesPickerDialog dialog = (DatesPickerDialog) ShadowDialog.getLatestDialog();
        dialog.setDateFrom(dialog.dateFromString(from));
        dialog.setDateTo(dialog.dateFromString(to));
        dialog.findViewById(R.id.actionButton).performClick();
    }

    /**
     * Clearing places before the call is what makes idleUntil wait for this answer rather than
     * return at once on an earlier list.
     */
    private List<String> requestPlaces() {
        screen.places = null;
        presenter.requestPlaces(server.base() + "/map");
        idleUntil(() -> screen.places != null);
        return ids(screen.places);
    }

    private List<String> search(String text) {
        screen.places = null;
        presenter.searchPlaces(text);
        idleUntil(() -> screen.places != null);
        return ids(screen.places);
    }

    private List<String> prices() {
        List<String> prices = new ArrayList<>();
        for (Place place : screen.places) prices.add(place.getPrice());
        return prices;
    }

    private static List<String> ids(List<? extends Place> places) {
        List<String> ids = new ArrayList<>();
        for (Place place : places) ids.add(place.getId());
        return ids;
    }

    /**
     * Its fields are set directly by the tests; the no-op callbacks record nothing, and searchText
     * always returns null.
     */
    private static class Screen implements MapContract.View {
        LatLngBounds bounds;
        List<FilterValue> chosen;
        List<? extends Place> places;
        FilterGroup filters;

        @Override
        public void updatePlaces(List<? extends Place> list) {
            places = list;
        }

        @Override
        public void populateFilters(FilterGroup filter) {
            filters = filter;
        }

        @Override
        public List<FilterValue> filterList() {
            return chosen;
        }

        @Override
        public String searchText() {
            return null;
        }

        @Override
        public LatLngBounds getMapBounds() {
            return bounds;
        }

        @Override
        public void moveToPlace(Place place) {
        }

        @Override
        public void setupUserLocation() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }
    }
}
