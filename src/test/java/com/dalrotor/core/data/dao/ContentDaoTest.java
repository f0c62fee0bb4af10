package com.dalrotor.core.data.dao;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.ContentServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalrotor.ContentServerRule;
import com.dalrotor.core.R;
import com.dalrotor.core.components.interaction.InteractionTheme;
import com.dalrotor.core.components.interaction.InteractionsLayout;
import com.dalrotor.core.data.entities.ConfigurationModel;
import com.dalrotor.core.data.entities.FavoriteModel;
import com.dalrotor.core.data.entities.MenuModel;
import com.dalrotor.core.data.entities.PostModel;
import com.dalrotor.core.data.entities.SectionModel;
import com.dalrotor.core.data.entities.WidgetModel;
import com.dalrotor.core.data.entities.settings.SettingsItemModel;
import com.dalrotor.core.data.entities.settings.SettingsModel;
import com.dalrotor.core.utils.DataProcessor;
import com.dalrotor.core.utils.ExtensionsKt;

import io.realm.Realm;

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

@RunWith(RobolectricTestRunner.class)
public class ContentDaoTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * As the splash screen does: the configuration named by the CONFIG_ENDPOINT setting replaces the stored data but
     * the favorites, then the menu it names is stored.
     */
    @Test
    public void configurationAndMenuAreFetchedAndStored() {
        new MenuDao().insertOrUpdate(new MenuModel(99, "Old", "", "standard", "", false));
        new FavoriteDao().insertOrUpdate(new FavoriteModel("kept", null, "Kept", "", "", "", "", "", false));
        String endpoint = new DataProcessor(RuntimeEnvironment.getApplication()).getStr("CONFIG_ENDPOINT");
        ConfigurationDao configurationDao = new ConfigurationDao();
        ConfigurationModel fetched = await(configurationDao.requestConfiguration(ExtensionsKt.validateEndpoint(endpoint)));
        new DatabaseDao().clearFromRealm();
        configurationDao.insertOrUpdate(fetched);
        ConfigurationModel configuration = configurationDao.fetchSingle(null);
        assertEquals(server.base(), configurationDao.fetchBaseURL());
        assertEquals("Welcome", configuration.getInterstitial().getTitle());

        MenuDao menuDao = new MenuDao();
        menuDao.insertOrUpdateList(await(menuDao.requestMenu(ExtensionsKt.validateEndpoint(configuration.getMenuLink()))));
        List<String> types = new ArrayList<>();
        for (MenuModel item : menuDao.fetchList()) types.add(item.getType());
        assertEquals(Arrays.asList("standard", "firerisk", "ipma", "pdf", "qrcode", "settings", "map", "calendar", "menu",
                "favorites", "profile", "notifications", "categories", "webview"), types);
        assertEquals(server.base() + "/map", menuDao.fetchSingle("7").getLink());
        assertEquals("Kept", new FavoriteDao().fetchSingle("kept").getTitle());
    }

    /** As the home screen does: the section is stored, and each next page is appended until an empty one. */
    @Test
    public void sectionIsStoredWithItsNextPages() {
        SectionDao dao = new SectionDao();
        SectionModel home = await(dao.sectionListRequest(server.base() + "/sections")).get(0);
        dao.insertOrUpdate(await(dao.sectionSingleRequest(home.getLink())));
        dao.addWidgets(await(dao.loadMoreRequest(dao.fetchSingle("home").getNextPage())));

        SectionModel stored = dao.fetchSingle("home");
        assertEquals(Arrays.asList("top", "latest", "videos"), ids(stored.getWidgets()));
        SectionModel last = await(dao.loadMoreRequest(stored.getNextPage()));
        assertTrue(last.getWidgets().isEmpty());
        assertNull(last.getNextPage());
        // The posts of the section are found on their own
        assertEquals("Harbour festival opens", new PostDao().fetchSingle("harbour-festival").getTitle());
    }

    @Test
    public void postDetailIsFetchedWithItsRelatedPosts() {
        PostModel post = await(new PostDao().requestSingleDetail(server.base() + "/posts/harbour-festival"));
        // The server gives one image as a string
        assertEquals(Collections.singletonList(server.base() + "/files/images/harbour.png"), post.getImageList());
        assertEquals("Culture", post.getCategoryFromList());
        List<PostModel> related = post.getRelatedContent().get(0).getItems();
        assertEquals(server.base() + "/posts/market-day", related.get(0).getDetailsLink());
        assertEquals(2, related.size());
    }

    @Test
    public void settingsAreFetchedAndStored() {
        SettingsDao dao = new SettingsDao();
        dao.insertOrUpdate(await(dao.requestSettings(server.base() + "/settings")));
        SettingsModel settings = dao.fetchSingle(null);
        assertEquals("Harbour town", settings.getHeader().getTitle());
        List<SettingsItemModel.Type> types = new ArrayList<>();
        for (SettingsItemModel item : settings.getSettingsSections().get(0).getItems()) types.add(item.getTypeValue());
        assertEquals(Arrays.asList(SettingsItemModel.Type.AppVersion, SettingsItemModel.Type.Link, SettingsItemModel.Type.Text), types);
    }

    /** The bookmark button of a post card adds the post to the favorites, and a second tap removes it. */
    @Test
    public void bookmarkAddsAndRemovesAFavorite() {
        ConfigurationDao configurationDao = new ConfigurationDao();
        configurationDao.insertOrUpdate(await(configurationDao.requestConfiguration(server.base() + "/configuration/")));
        SectionDao sectionDao = new SectionDao();
        sectionDao.insertOrUpdate(await(sectionDao.sectionSingleRequest(server.base() + "/sections/home")));
        InteractionsLayout card = new InteractionsLayout(Robolectric.buildActivity(Activity.class).setup().get());
        card.setupActions(new PostDao().fetchSingle("market-day"), InteractionTheme.DARK);
        View bookmark = card.findViewById(R.id.bookmarkButton);
        FavoriteDao favoriteDao = new FavoriteDao();

        bookmark.performClick();
        idleUntil(favoriteDao::hasData);
        List<PostModel> favorites = await(new PostDao().observeFavorites());
        assertEquals("Market day moves to the square", favorites.get(0).getTitle());
        assertEquals(1, favorites.size());

        bookmark.performClick();
        idleUntil(() -> !favoriteDao.hasData());
        assertEquals(false, new PostDao().fetchSingle("market-day").isBookmarked());
    }

    @Test
    public void storedDataIsReadBackAfterTheStoreIsOpenedAgain() {
        SectionDao sectionDao = new SectionDao();
        sectionDao.insertOrUpdate(await(sectionDao.sectionSingleRequest(server.base() + "/sections/home")));
        // Closing the instance the application opened, the last one open, takes the store out of memory
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        realm.close();

        assertEquals(Arrays.asList("top", "latest"), ids(sectionDao.fetchSingle("home").getWidgets()));
        assertEquals("Town", new PostDao().fetchSingle("new-ferry").getCategories().get(0).getName());
    }

    private static List<String> ids(List<WidgetModel> widgets) {
        List<String> ids = new ArrayList<>();
        for (WidgetModel widget : widgets) ids.add(widget.getId());
        return ids;
    }
}
