package com.dalrotor.core.data.dao;

import static com.dalrotor.ContentServerRule.await;
import static org.junit.Assert.assertEquals;

import com.dalrotor.ContentServerRule;
import com.dalrotor.core.data.entities.PostModel;
import com.dalrotor.core.data.entities.filters.FilterGroup;
import com.dalrotor.core.data.entities.filters.FilterItem;
import com.dalrotor.core.data.entities.filters.FilterValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapDaoTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void filtersAreFetchedAndStored() {
        FilterGroup group = storedFilters();
        FilterItem kind = group.getItems().get(0);
        assertEquals(FilterItem.FilterType.SingleSelect, kind.getTypeValue());
        assertEquals(FilterItem.FilterType.MultiSelect, group.getItems().get(1).getTypeValue());
        // Each value carries its group's param, which the places request sorts them by
        assertEquals("advanced", kind.getItems().get(0).getParam());
    }

    @Test
    public void placesAreFoundByBoundsSearchAndFilters() {
        MapDao dao = new MapDao();
        List<PostModel> north = places(42.0, -8.0, 38.0, -10.0, null, null);
        assertEquals(Arrays.asList("lisbon-camp", "porto-hotel"), ids(north));
        assertEquals(Arrays.asList("lisbon-camp", "faro-camp"), ids(places(43.0, -6.0, 36.0, -10.0, "RIVER", null)));

        FilterGroup filters = storedFilters();
        FilterValue camping = filters.getItems().get(0).getItems().get(0);
        FilterValue faro = filters.getItems().get(1).getItems().get(2);
        assertEquals(Collections.singletonList("faro-camp"), ids(places(43.0, -6.0, 36.0, -10.0, null, Arrays.asList(camping, faro))));

        // As the map screen does, the places found are stored
        for (PostModel place : north) dao.insertOrUpdate(place);
        assertEquals(Arrays.asList("lisbon-camp", "porto-hotel"), ids(dao.fetchList()));
    }

    private FilterGroup storedFilters() {
        FilterDao dao = new FilterDao();
        dao.insertOrUpdate(FilterGroup.Companion.init("MAP_FILTERS", await(dao.requestMapFilters(server.base() + "/map/filters"))));
        return dao.fetchSingle("MAP_FILTERS");
    }

    /** The request the map screen makes: its Builder.sw takes the north-east corner and ne the south-west one. */
    private List<PostModel> places(double north, double east, double south, double west, String search, List<FilterValue> filters) {
        MapBodyRequest body = new MapBodyRequest.Builder().sw(north, east).ne(south, west).search(search).filters(filters).build();
        return await(new MapDao().requestMapPlaces(server.base() + "/map", body));
    }

    private static List<String> ids(List<PostModel> posts) {
        List<String> ids = new ArrayList<>();
        for (PostModel post : posts) ids.add(post.getId());
        return ids;
    }
}
