/*
 * Robolectric tests of the home feed. The feed helper opens the standard section, selects one of
 * its three tabs and returns that tab's widget list once rows show. The tests scroll that list,
 * tap rows and check the texts, the paging and the detail intents started. Two tests drive
 * WidgetBinder, PostBinder and PostVideoCardBinder directly on a bare RecyclerView to check
 * rebinding and a lone card's click. Detail intents carry parallel lists of post ids and endpoint
 * URLs plus the tapped position.
 */
package com.dalrotor.ui.home;

import static com.dalrotor.Views.page;
import static com.dalrotor.Views.row;
import static com.dalrotor.Views.texts;
import static com.dalrotor.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.binders.PostBinder;
import com.dalrotor.binders.PostVideoCardBinder;
import com.dalrotor.binders.WidgetBinder;
import com.dalrotor.components.dialog.MISocialDialog;
import com.dalrotor.core.data.entities.CategoryModel;
import com.dalrotor.core.data.entities.PostModel;
import com.dalrotor.core.data.entities.WidgetModel;
import com.dalrotor.ui.detail.AppDetailActivity;
import com.dalrotor.ui.section.SectionFragment;
import com.google.android.material.tabs.TabLayout;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** The feed of the tab at the position, once its first widgets show. */
    public static RecyclerView feed(AppDriver app, int position) {
        // Waits for three tabs, selects the tab at the position, waits for its page fragment and
        // view, and then waits for a first child in its list. PostDetailTest builds its feed
        // helper on this one.
        SectionFragment section = (SectionFragment) app.open("standard");
        TabLayout tabs = section.requireView().findViewById(R.id.tabLayout);
        app.runUntil(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(position).select();
        app.runUntil(() -> page(section, position) != null && page(section, position).getView() != null);
        RecyclerView feed = page(section, position).requireView().findViewById(R.id.widgetView);
        app.runUntil(() -> feed.getChildCount() > 0);
        return feed;
    }

    private static Intent started() {
        // Takes the next activity started through the application, so each call consumes one
        // intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theFeedShowsTheSectionsWidgetsPagesOnAndAPostOpensItsDetail() {
        AppDriver app = AppDriver.start();
        RecyclerView feed = feed(app, 0);
        // These texts all come from the first widgets, before any scrolling.
        assertTrue(texts(feed).containsAll(List.of("Top stories", "Today", "Harbour festival opens", "Culture")));
        app.runUntil(() -> {
            // Scrolling to the last item on each pass asks for more pages until the Videos widget
            // arrives.
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            return texts(feed).contains("Videos");
        });
        // The top button must scroll the feed back until its first item is the first one visible.
        app.main().findViewById(R.id.topButton).performClick();
        app.runUntil(() -> ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition() == 0);

        row(withText(feed, "Harbour festival opens")).performClick();
        Intent detail = started();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the ids of all the widget's posts and not just the tapped one, so the
        // pager can move on to market-day. The tapped post sits at index 0.
        assertEquals(List.of("harbour-festival", "market-day"), detail.getStringArrayListExtra("DETAIL_LIST"));
        assertEquals(List.of(server.base() + "/posts/harbour-festival", server.base() + "/posts/market-day"),
                detail.getStringArrayListExtra("DETAIL_ENDPOINT_LIST"));
        assertEquals(0, detail.getIntExtra("DETAIL_POSITION", -1));
    }

    /** Pages are asked for while they bring widgets: the five widgets of the town section come in three pages. */
    @Test
    public void pagingGoesOnUntilAnEmptyPage() {
        AppDriver app = AppDriver.start();
        RecyclerView feed = feed(app, 2);
        // Keying by adapter position keeps the titles in list order, whichever rows happen to be
        // laid out when each pass reads them.
        TreeMap<Integer, String> titles = new TreeMap<>();
        app.runUntil(() -> {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            for (int i = 0; i < feed.getChildCount(); i++) {
                TextView title = feed.getChildAt(i).findViewById(R.id.title);
                // Rows without a title view are skipped.
                if (title != null) titles.put(feed.getChildAdapterPosition(feed.getChildAt(i)), title.getText().toString());
            }
            // The loop stops only when five titles are seen and the adapter holds exactly five, so
            // later pages added nothing more.
            return titles.size() == 5 && feed.getAdapter().getItemCount() == 5;
        });
        assertEquals(List.of("Ferries", "Markets", "Lighthouse", "Pier", "Square"), new ArrayList<>(titles.values()));
    }

    @Test
    public void aSocialPostOpensTheSocialDialogOnItsWidgetsPosts() {
        AppDriver app = AppDriver.start();
        RecyclerView feed = feed(app, 0);
        app.runUntil(() -> {
            // Scrolling to position 1 brings the widget with the social post into view.
            feed.scrollToPosition(1);
            return withText(feed, "Sunset at the pier") != null;
        });
        row(withText(feed, "Sunset at the pier")).performClick();
        // 500 ms gives the dialog time to open and fill its list.
        app.runFor(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MISocialDialog && dialog.isShowing());
        RecyclerView posts = dialog.findViewById(R.id.socialView);
        // The dialog lists the two posts of the tapped post's widget.
        assertEquals(2, posts.getAdapter().getItemCount());
        assertTrue(texts(posts).contains("Sunset at the pier tonight."));
    }

    /** A recycled row shows only what its new item asks for. */
    @Test
    public void recycledRowsAreBoundAfresh() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        WidgetBinder widgets = new WidgetBinder(activity);
        WidgetBinder.WidgetViewHolder widget = widgets.createViewHolder(parent);
        WidgetModel grid = new WidgetModel("grid", "Grid", null, "gridList", null);
        widgets.bindViewHolder(widget, grid);
        // Binding the grid twice must leave one item decoration, so decorations do not pile up on
        // a reused holder.
        widgets.bindViewHolder(widget, grid);
        assertEquals(1, widget.getPostSectionView().getItemDecorationCount());
        // A smallList widget, and then one with no type, must each drop the grid's decoration.
        widgets.bindViewHolder(widget, new WidgetModel("list", "List", null, "smallList", null));
        assertEquals(0, widget.getPostSectionView().getItemDecorationCount());
        widgets.bindViewHolder(widget, new WidgetModel("untyped", "Untyped", null, null, null));
        assertEquals(0, widget.getPostSectionView().getItemDecorationCount());

        PostBinder posts = new PostBinder(activity, R.layout.view_list_small_item, null);
        PostBinder.PostViewHolder post = posts.createViewHolder(parent);
        // A post without categories hides the category label, and binding one with a category
        // shows the label again on the same holder.
        posts.bindViewHolder(post, new PostModel());
        assertEquals(View.GONE, post.getPostCategory().getVisibility());
        PostModel withCategory = new PostModel();
        withCategory.setCategories(new RealmList<>());
        withCategory.getCategories().add(new CategoryModel("1", "Culture", ""));
        posts.bindViewHolder(post, withCategory);
        assertEquals(View.VISIBLE, post.getPostCategory().getVisibility());
    }

    /** A card with no widget around it opens the detail of its own post, at its detail link. */
    @Test
    public void aLoneCardOpensItsPostsDetailLink() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // No widget is given, so the card stands alone.
        PostVideoCardBinder cards = new PostVideoCardBinder(activity, R.layout.view_video_card, null);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        PostVideoCardBinder.PostVideoViewHolder card = cards.createViewHolder(parent);
        PostModel post = new PostModel();
        post.setId("new-ferry");
        post.setDetailsLink(server.base() + "/posts/new-ferry");
        cards.bindViewHolder(card, post);
        // With no widget, the detail list holds just this post at index 0, with its own details
        // link as endpoint.
        card.itemView.performClick();
        Intent detail = started();
        assertEquals(List.of("new-ferry"), detail.getStringArrayListExtra("DETAIL_LIST"));
        assertEquals(List.of(server.base() + "/posts/new-ferry"), detail.getStringArrayListExtra("DETAIL_ENDPOINT_LIST"));
        assertEquals(0, detail.getIntExtra("DETAIL_POSITION", -1));
    }
}
