/*
 * Tests the sections screen of the "standard" menu item: its tab titles and label colors, and what
 * it shows offline, either stored sections or, with none stored, a placeholder page. sections()
 * opens the item and waits for the tab count and the first page's view, and the other helpers and
 * tests rely on that wait.
 */
package com.dalrotor.ui.section;

import static com.dalrotor.Views.page;
import static com.dalrotor.Views.texts;
import static com.dalrotor.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.SectionDao;
import com.dalrotor.core.data.entities.SectionModel;
import com.dalrotor.ui.empty.EmptyFragment;
import com.dalrotor.ui.home.HomeFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionTabsTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private static SectionFragment sections(AppDriver app, int count) {
        SectionFragment section = (SectionFragment) app.open("standard");
        // This waits for both the count and a created first page, since the tabs can appear before
        // their pages' views.
        app.runUntil(() -> tabs(section).getTabCount() == count && page(section, 0) != null && page(section, 0).getView() != null);
        return section;
    }

    private static TabLayout tabs(SectionFragment section) {
        return section.requireView().findViewById(R.id.tabLayout);
    }

    private static int labelColor(SectionFragment section, int position) {
        TabLayout.Tab tab = tabs(section).getTabAt(position);
        // The label is found as the view inside the tab that holds the tab's own text.
        return withText(tab.view, tab.getText().toString()).getCurrentTextColor();
    }

    private static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity manager report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void aStandardItemShowsItsSectionsAsTabsWithTheSelectedLabelStyled() {
        AppDriver app = AppDriver.start();
        SectionFragment section = sections(app, 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) titles.add(tabs(section).getTabAt(i).getText().toString());
        assertEquals(List.of("Home", "Documents", "Town"), titles);
        // The selected tab's label uses colorPrimary, and unselected ones use gray.
        int selected = ContextCompat.getColor(app.main(), R.color.colorPrimary);
        assertEquals(selected, labelColor(section, 0));

        tabs(section).getTabAt(2).select();
        app.runUntil(() -> page(section, 2) instanceof HomeFragment && page(section, 2).getView() != null);
        assertEquals(selected, labelColor(section, 2));
        assertEquals(ContextCompat.getColor(app.main(), R.color.gray), labelColor(section, 0));
    }

    /** Offline, the stored sections show; one stored without a next page shows its widgets and pages no further. */
    @Test
    public void offlineTheStoredSectionsShow() {
        AppDriver app = AppDriver.start();
        sections(app, 3);
        SectionDao dao = new SectionDao();
        SectionModel town = dao.fetchSingle("town");
        // An empty next page marks the stored town section as having no more pages.
        town.setNextPage("");
        dao.insertOrUpdate(town);
        offline();
        // Going to another item and back rebuilds the sections screen, this time offline and from
        // the store.
        app.open("favorites");

        SectionFragment section = sections(app, 3);
        tabs(section).getTabAt(2).select();
        app.runUntil(() -> page(section, 2) != null && page(section, 2).getView() != null);
        RecyclerView feed = page(section, 2).requireView().findViewById(R.id.widgetView);
        app.runUntil(() -> texts(feed).contains("Ferries"));
        // Each round scrolls to the end, which could trigger loading more. The count must come to
        // 2, the stored section's widgets alone.
        app.runUntil(() -> {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            return feed.getAdapter().getItemCount() == 2;
        });
    }

    @Test
    public void offlineWithNothingStoredThePlaceholderPageShows() {
        offline();
        AppDriver app = AppDriver.start();
        SectionFragment section = sections(app, 1);
        // Offline with nothing stored, there is a single tab, holding the placeholder fragment.
        assertTrue(page(section, 0) instanceof EmptyFragment);
        List<String> shown = texts(page(section, 0).requireView());
        assertTrue(shown.contains(app.main().getString(R.string.no_content)));
        assertTrue(shown.contains(app.main().getString(R.string.empty_message)));
    }
}
