package com.dalrotor.ui.favorites;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.Views.page;
import static com.dalrotor.Views.row;
import static com.dalrotor.Views.texts;
import static com.dalrotor.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.components.interaction.InteractionTheme;
import com.dalrotor.core.components.interaction.InteractionsLayout;
import com.dalrotor.core.data.dao.ConfigurationDao;
import com.dalrotor.core.data.dao.FavoriteDao;
import com.dalrotor.core.data.entities.FavoriteModel;
import com.dalrotor.core.data.entities.PostModel;
import com.dalrotor.ui.section.SectionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** A post bookmarked in the feed is listed in the favorites, also after the app starts again. */
    @Test
    public void aBookmarkedPostIsListedInTheFavoritesAfterARestart() {
        AppDriver app = AppDriver.start();
        SectionFragment section = (SectionFragment) app.open("standard");
        app.runUntil(() -> page(section, 0) != null && page(section, 0).getView() != null);
        RecyclerView feed = page(section, 0).requireView().findViewById(R.id.widgetView);
        app.runUntil(() -> {
            feed.scrollToPosition(1);
            return withText(feed, "A new ferry for the island line") != null;
        });
        row(withText(feed, "A new ferry for the island line")).findViewById(com.dalrotor.core.R.id.bookmarkButton).performClick();
        app.runUntil(() -> new FavoriteDao().hasData());

        AppDriver again = AppDriver.start();
        FavoritesFragment favorites = (FavoritesFragment) again.open("favorites");
        RecyclerView list = favorites.requireView().findViewById(R.id.favoritesView);
        again.runUntil(() -> texts(list).contains("A new ferry for the island line"));
        assertEquals(View.GONE, favorites.requireView().findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void bookmarkingAPostThatIsNotStoredChangesNothing() {
        ConfigurationDao configuration = new ConfigurationDao();
        configuration.insertOrUpdate(await(configuration.requestConfiguration(server.base() + "/configuration/")));
        InteractionsLayout card = new InteractionsLayout(Robolectric.setupActivity(AppCompatActivity.class));
        PostModel post = new PostModel();
        post.setId("unstored");
        card.setupActions(post, InteractionTheme.DARK);
        card.findViewById(com.dalrotor.core.R.id.bookmarkButton).performClick();
        ContentServerRule.idleUntil(() -> true);
        assertFalse(new FavoriteDao().hasData());
    }

    @Test
    public void favoritesWhosePostsAreGoneShowTheEmptyView() {
        new FavoriteDao().insertOrUpdate(new FavoriteModel("gone", null, "Gone", "", "", "", "", "", false));
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FavoritesFragment favorites = new FavoritesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favorites).commitNow();
        ContentServerRule.idleUntil(() -> favorites.requireView().findViewById(R.id.loadProgressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, favorites.requireView().findViewById(R.id.emptyView).getVisibility());
    }
}
