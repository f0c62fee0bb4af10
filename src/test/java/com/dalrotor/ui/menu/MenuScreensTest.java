/*
 * Opens two screens from the menu with AppDriver against the content server rule. The sub-menu's
 * row titles are gathered by scrolling through the list and compared as a set, and then a row is
 * clicked to open its screen. The categories screen's first tag toggles its text colour on each
 * click, and the profile screen is opened after it.
 */
package com.dalrotor.ui.menu;

import static com.dalrotor.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.ui.categories.CategoriesFragment;
import com.dalrotor.ui.favorites.FavoritesFragment;
import com.dalrotor.ui.profile.ProfileFragment;

import co.lujun.androidtagview.TagContainerLayout;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** The sub-menu lists the menu items the bar has no room for, and a row opens its screen. */
    @Test
    public void theSubMenuListsTheItemsBeyondTheBar() {
        AppDriver app = AppDriver.start();
        MenuFragment menu = (MenuFragment) app.open("menu");
        RecyclerView list = menu.requireView().findViewById(R.id.menuListView);
        // The wait needs both all ten items and at least one laid-out row, since titles are read
        // from row views.
        app.runUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // A TreeSet makes the comparison ignore order and drop titles seen on more than one pass.
        Set<String> titles = new TreeSet<>();
        app.scrollTo(list, row -> {
            titles.addAll(texts(row));
            return false; // on to the next row, through all of them
        });
        assertEquals(new TreeSet<>(List.of("QR code", "Settings", "Map", "Events", "More", "Favorites", "Profile",
                "Notifications", "Categories", "About")), titles);

        // The rows come in the order the store answers, not in the ids' order.
        app.row(list, "Favorites").performClick();
        // 300 ms lets the fragment transaction run before the holder is checked.
        app.runFor(300);
        assertTrue(app.main().getSupportFragmentManager().findFragmentById(R.id.main_holder) instanceof FavoritesFragment);
    }

    @Test
    public void categoriesToggleTheirTagsAndTheProfileShows() {
        AppDriver app = AppDriver.start();
        CategoriesFragment categories = (CategoriesFragment) app.open("categories");
        TagContainerLayout tags = categories.requireView().findViewById(R.id.recyclerView);
        assertEquals(8, tags.getTags().size());
        // The first click turns the tag's text white and a second click turns it back to light
        // gray.
        tags.getTagView(0).performClick();
        assertEquals(ContextCompat.getColor(app.main(), R.color.white), tags.getTagView(0).getCurrentTextColor());
        tags.getTagView(0).performClick();
        assertEquals(ContextCompat.getColor(app.main(), R.color.light_gray), tags.getTagView(0).getCurrentTextColor());

        assertTrue(((ProfileFragment) app.open("profile")).isResumed());
    }
}
