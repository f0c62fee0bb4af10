/*
 * Robolectric tests of favorites and bookmarking. Bookmarks are made from feed rows or stored
 * directly through FavoriteDao. FavoritesFragment is then shown either in a running app or added
 * to a bare AppCompatActivity. The tests check the listed rows, the empty and loading views, the
 * detail intents that rows start and what the store holds. showFavorites stores the home section
 * before adding favorites by id, and loaded() waits on the progress bar, so the list is read only
 * after loading ends.
 */
package com.dalrotor.ui.favorites;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.Views.page;
import static com.dalrotor.Views.row;
import static com.dalrotor.Views.texts;
import static com.dalrotor.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.components.dialog.MISocialDialog;
import com.dalrotor.core.components.interaction.InteractionTheme;
import com.dalrotor.core.components.interaction.InteractionsLayout;
import com.dalrotor.core.data.dao.ConfigurationDao;
import com.dalrotor.core.data.dao.FavoriteDao;
import com.dalrotor.core.data.dao.PostDao;
import com.dalrotor.core.data.dao.SectionDao;
import com.dalrotor.core.data.entities.FavoriteModel;
import com.dalrotor.core.data.entities.PostModel;
import com.dalrotor.ui.section.SectionFragment;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * A post bookmarked in the feed is listed in the favorites, also after the app starts again (and wipes its store);
     * its bookmark tapped again there removes it.
     */
    @Test
    public void aBookmarkedPostIsListedInTheFavoritesAfterARestart() {
        String lighthouse = "The harbour from the lighthouse";
        AppDriver app = AppDriver.start();
        SectionFragment section = (SectionFragment) app.open("standard");
        TabLayout tabs = section.requireView().findViewById(R.id.tabLayout);
        // All three tabs are awaited first, so selecting index 2 cannot act on a tab that does not
        // exist yet.
        app.runUntil(() -> tabs.getTabCount() == 3);
        // The town section's second page: a post that the next start does not store again
        tabs.getTabAt(2).select();
        // The tab's page fragment and its view are created only after selection, so both are
        // awaited.
        app.runUntil(() -> page(section, 2) != null && page(section, 2).getView() != null);
        RecyclerView feed = page(section, 2).requireView().findViewById(R.id.widgetView);
        app.runUntil(() -> {
            // Scrolling to position 2 on every pass lets the feed bring in the row that holds the
            // lighthouse post.
            feed.scrollToPosition(2);
            return withText(feed, lighthouse) != null;
        });
        // The bookmark button's id comes from the core module's R, not from the app's R.
        row(withText(feed, lighthouse)).findViewById(com.dalrotor.core.R.id.bookmarkButton).performClick();
        // hasData turns true once the favorite has been written to the store.
        app.runUntil(() -> new FavoriteDao().hasData());

        // A second start stands for the restart. The favorite must still list the post afterwards.
        AppDriver again = AppDriver.start();
        FavoritesFragment favorites = (FavoritesFragment) again.open("favorites");
        RecyclerView list = favorites.requireView().findViewById(R.id.favoritesView);
        again.runUntil(() -> texts(list).contains(lighthouse));
        // With a row listed, the empty view must be gone.
        assertEquals(View.GONE, favorites.requireView().findViewById(R.id.emptyView).getVisibility());
        row(withText(list, lighthouse)).findViewById(com.dalrotor.core.R.id.bookmarkButton).performClick();
        // Tapping the bookmark in the favorites list removes the only favorite, which leaves the
        // store empty.
        again.runUntil(() -> !new FavoriteDao().hasData());
    }

    /** The favorites come out of the store whole, also once it is opened again (the last instance closed). */
    @Test
    public void favoritesAreReadWholeAfterTheStoreRestarts() {
        SectionDao sections = new SectionDao();
        sections.insertOrUpdate(await(sections.sectionSingleRequest(server.base() + "/sections/home")));
        new FavoriteDao().insertOrUpdate(new FavoriteModel("new-ferry", null, "A new ferry", "", "", "", "", "", false));
        // Realm counts the instances open on a thread: getDefaultInstance adds one and each close
        // removes one. These two closes therefore drop this instance and one that was held before
        // it.
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        realm.close();

        // Each favorite is read back joined with its stored post. The category comes from the home
        // section stored above.
        List<PostModel> favorites = await(new PostDao().observeFavorites());
        assertEquals("Town", favorites.get(0).getCategoryFromList());

        // Clearing the favorites leaves their posts
        new FavoriteDao().clearFromRealm();
        assertFalse(new FavoriteDao().hasData());
        // The post must still be found by id after its favorite is cleared.
        assertNotNull(new PostDao().fetchSingle("new-ferry"));
    }

    /** A favorite whose post has no details link opens the post as stored. */
    @Test
    public void aFavoriteWithoutADetailsLinkOpensItsPost() {
        PostModel post = await(new PostDao().requestSingleDetail(server.base() + "/posts/harbour-festival"));
        // With no details link, the row must open the stored post by its id alone.
        post.setDetailsLink(null);
        new PostDao().insertOrUpdate(post);
        new FavoriteDao().insertOrUpdate(new FavoriteModel(post.getId(), null, post.getTitle(), "", "", "", "", "", false));
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FavoritesFragment favorites = new FavoritesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favorites).commitNow();
        RecyclerView list = favorites.requireView().findViewById(R.id.favoritesView);
        ContentServerRule.idleUntil(() -> withText(list, post.getTitle()) != null);
        row(withText(list, post.getTitle())).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail list handed on holds only this post's id.
        assertEquals(Collections.singletonList(post.getId()), detail.getSerializableExtra("DETAIL_LIST"));
    }

    /** The favorites of the posts with the ids (of the home section), once shown. */
    private FavoritesFragment showFavorites(String... ids) {
        // The home section is stored first and each favorite takes its id as title. The fragment
        // is then added with commitNow, so its view exists before the wait.
        SectionDao sections = new SectionDao();
        sections.insertOrUpdate(await(sections.sectionSingleRequest(server.base() + "/sections/home")));
        for (String id : ids) new FavoriteDao().insertOrUpdate(new FavoriteModel(id, null, id, "", "", "", "", "", false));
        FavoritesFragment favorites = new FavoritesFragment();
        Robolectric.setupActivity(AppCompatActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, favorites).commitNow();
        ContentServerRule.idleUntil(() -> loaded(favorites));
        return favorites;
    }

    /**
     * The progress bar going gone marks the list as filled.
     */
    private static boolean loaded(FavoritesFragment favorites) {
        return favorites.requireView().findViewById(R.id.loadProgressBar).getVisibility() == View.GONE;
    }

    /**
     * Measuring and laying out at 480 by 4000 px creates child views for the rows without a real
     * window, so getChildAt can reach them.
     */
    private static RecyclerView laidOut(FavoritesFragment favorites) {
        RecyclerView list = favorites.requireView().findViewById(R.id.favoritesView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Shown again, the favorites are listed once; the second opens its own detail, the only one handed on. */
    @Test
    public void favoritesShownAgainAreListedOnceAndEachOpensItsOwnDetail() {
        FavoritesFragment favorites = showFavorites("new-ferry", "market-day");
        // Detaching and attaching rebuilds the fragment's view and loads the favorites again, and
        // the rows must not be added twice.
        favorites.getParentFragmentManager().beginTransaction().detach(favorites).commitNow();
        favorites.getParentFragmentManager().beginTransaction().attach(favorites).commitNow();
        ContentServerRule.idleUntil(() -> loaded(favorites));
        RecyclerView list = laidOut(favorites);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the second row must hand on a one-item list at position 0, not both favorites at
        // position 1.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(favorites.requireActivity()).getNextStartedActivity();
        assertEquals(1, detail.getStringArrayListExtra("DETAIL_LIST").size());
        assertEquals(0, detail.getIntExtra("DETAIL_POSITION", -1));
    }

    @Test
    public void aFavoriteSocialPostOpensTheSocialDialog() {
        // A favorite of the social post opens the social dialog instead of starting a detail
        // screen.
        laidOut(showFavorites("harbour-social")).getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MISocialDialog);
    }

    @Test
    public void bookmarkingAPostThatIsNotStoredChangesNothing() {
        ConfigurationDao configuration = new ConfigurationDao();
        configuration.insertOrUpdate(await(configuration.requestConfiguration(server.base() + "/configuration/")));
        InteractionsLayout card = new InteractionsLayout(Robolectric.setupActivity(AppCompatActivity.class));
        PostModel post = new PostModel();
        // The post is never written to the store, so its bookmark has no stored post to point at.
        post.setId("unstored");
        card.setupActions(post, InteractionTheme.DARK);
        card.findViewById(com.dalrotor.core.R.id.bookmarkButton).performClick();
        // A condition that is already true idles once, which lets posted work run before the store
        // is checked.
        ContentServerRule.idleUntil(() -> true);
        assertFalse(new FavoriteDao().hasData());
    }

    @Test
    public void favoritesWhosePostsAreGoneShowTheEmptyView() {
        // No post with this id is stored, so the list has nothing to show and the empty view must
        // appear.
        new FavoriteDao().insertOrUpdate(new FavoriteModel("gone", null, "Gone", "", "", "", "", "", false));
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FavoritesFragment favorites = new FavoritesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favorites).commitNow();
        ContentServerRule.idleUntil(() -> favorites.requireView().findViewById(R.id.loadProgressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, favorites.requireView().findViewById(R.id.emptyView).getVisibility());
    }
}
