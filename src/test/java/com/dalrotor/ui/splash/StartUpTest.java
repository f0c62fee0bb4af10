/*
 * Tests the app's start from the splash screen: loading the configuration, menu and images, the
 * fallbacks to stored data when requests fail, the error dialog and its retry, and the
 * interstitial shown after the main screen. Tests either run a whole start with AppDriver.start,
 * or launch one and step through the activities it starts with next(). The preferences field lets
 * tests set the endpoint before a start.
 */
package com.dalrotor.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.dalrotor.AppController;
import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.components.navigation.BottomNavigation;
import com.dalrotor.core.data.dao.ConfigurationDao;
import com.dalrotor.core.data.dao.DatabaseDao;
import com.dalrotor.core.data.entities.ConfigurationModel;
import com.dalrotor.core.utils.ConstantsKt;
import com.dalrotor.core.utils.DataProcessor;
import com.dalrotor.core.utils.ImageUtilsKt;
import com.dalrotor.core.utils.ImagesDownloader;
import com.dalrotor.helpers.MenuImagesDownloader;
import com.dalrotor.ui.interstial.InterstitialActivity;
import com.dalrotor.ui.main.MainActivity;
import com.dalrotor.ui.section.SectionFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import io.realm.Realm;
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1 start-up and J21 interstitial. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * This is a link on port 1 of localhost, which the tests use wherever a request must fail.
     */
    private static final String DOWN = "http://localhost:1/configuration";

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Tests set CONFIG_ENDPOINT in these app preferences before a start.
     */
    private final DataProcessor settings = new DataProcessor(RuntimeEnvironment.getApplication());

    @Test
    public void startUpLoadsConfigurationMenuAndImagesThenShowsTheMainScreen() {
        AppDriver app = AppDriver.start();
        // app.shown lists the activities in the order they were shown: splash, main, then
        // interstitial.
        assertEquals(Arrays.asList(SplashActivity.class, MainActivity.class, InterstitialActivity.class), classes(app.shown));
        assertEquals(server.base() + "/menu", new ConfigurationDao().fetchSingle(null).getMenuLink());
        assertEquals(5, ((BottomNavigation) app.main().findViewById(R.id.bottomNavigation)).getItemsCount());
        assertTrue(app.main().getSupportFragmentManager().findFragmentById(R.id.main_holder) instanceof SectionFragment);
        for (String image : new String[]{"/files/icons/news.png", "/files/icons/about.png", "/files/images/welcome.png"}) {
            // Each icon and image must be in the image cache after start-up.
            assertTrue(image, ImageUtilsKt.cacheFile(server.base() + image, app.main()).exists());
        }
        // Start-up sets the default locale to Portuguese (Portugal).
        assertEquals(new Locale("pt", "PT"), Locale.getDefault());
        assertSame(RuntimeEnvironment.getApplication(), AppController.Companion.getContext());
    }

    /** The images are written to their files while the main thread is left waiting. */
    @Test
    public void imagesAreWrittenOffTheMainThread() {
        Context context = RuntimeEnvironment.getApplication();
        String image = server.base() + "/files/images/welcome.png";
        String icon = server.base() + "/files/icons/news.png";
        File[] files = {ImageUtilsKt.cacheFile(image, context), ImageUtilsKt.cacheFile(icon, context)};
        new ImagesDownloader(Collections.singletonList(image)).load(context, done -> Unit.INSTANCE);
        new MenuImagesDownloader(Collections.singletonList(icon)).load(context, () -> Unit.INSTANCE);
        // This polls every 10 ms for up to 10 s. Parking keeps the main thread from running its
        // looper, so the files can only appear if they are written on other threads.
        for (long end = System.currentTimeMillis() + 10_000; !(files[0].exists() && files[1].exists()) && System.currentTimeMillis() < end; ) {
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(files[0].exists());
        assertTrue(files[1].exists());
    }

    /** The start-up wipe and the full wipe close the store's instance they open (on a thread that has none open). */
    @Test
    public void theStoreWipesLeaveNoInstanceOpen() throws InterruptedException {
        boolean[] closed = new boolean[2];
        // A fresh thread has no store instance open, so any instance left open would come from the
        // wipes themselves.
        Thread wipes = new Thread(() -> {
            new DatabaseDao().clearFromRealm();
            closed[0] = storeClosed();
            new DatabaseDao().clearAllFromRealm();
            closed[1] = storeClosed();
        });
        wipes.start();
        wipes.join();
        assertTrue(closed[0]);
        assertTrue(closed[1]);
    }

    /** With no instance open on this thread, each one opened and closed is a new one. */
    private static boolean storeClosed() {
        // Realm hands out the same cached instance on a thread while one is open there, and gives
        // a new one after a full close. If a wipe had left an instance open, realm and again would
        // be the same object.
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        Realm again = Realm.getDefaultInstance();
        again.close();
        return realm != again;
    }

    @Test
    public void aCodeNotKnownWithNothingStoredShowsAnErrorAndRetryLoadsTheStartUpCode() {
        // The endpoint is the links service plus an unknown code, with nothing stored.
        settings.setStr("CONFIG_ENDPOINT", ConstantsKt.getLinks() + "unknown");
        AppDriver app = AppDriver.launch();
        app.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.top().getString(R.string.unable_to_connect), shadowOf(dialog).getMessage().toString());

        // Retry is expected to go on to the main screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.next() instanceof MainActivity);
    }

    @Test
    public void withTheServerDownTheStoredConfigurationAndMenuAreUsed() {
        AppDriver.start();
        // The first start stored the configuration and menu, and the second start then points at a
        // failing link.
        settings.setStr("CONFIG_ENDPOINT", DOWN);
        AppDriver again = AppDriver.start();
        assertEquals(5, ((BottomNavigation) again.main().findViewById(R.id.bottomNavigation)).getItemsCount());
    }

    @Test
    public void whenOnlyTheMenuRequestFailsTheStoredMenuIsUsed() {
        AppDriver.start();
        // This serves a configuration whose menu link fails, together with an empty menu.
        AppDriver.serve("{\"menuLink\": \"http://localhost:1/menu\"}", "[]");
        AppDriver again = AppDriver.start();
        assertEquals(5, ((BottomNavigation) again.main().findViewById(R.id.bottomNavigation)).getItemsCount());
    }

    /** Without an endpoint the stored configuration is used; when its menu fails and none is stored, an error shows. */
    @Test
    public void theStoredConfigurationsMenuFailingWithNoMenuStoredShowsAnError() {
        settings.setStr("CONFIG_ENDPOINT", DOWN);
        AppDriver app = AppDriver.launch();
        app.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The first dialog is cleared so the wait below sees only a new one.
        ShadowAlertDialog.reset();
        ConfigurationModel configuration = new ConfigurationModel();
        configuration.setMenuLink("http://localhost:1/menu");
        new ConfigurationDao().insertOrUpdate(configuration);
        // With the endpoint cleared, verifyEndpoint is expected to use the stored configuration,
        // whose menu link fails with no menu stored.
        settings.setStr("CONFIG_ENDPOINT", "");
        ((SplashActivity) app.top()).verifyEndpoint();
        app.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // No activity may start after the error.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyMenuStillLeadsToTheMainScreen() {
        // {{menu}} is filled in with the server's menu link, and the menu list is empty.
        AppDriver.serve("{\"menuLink\": \"{{menu}}\"}", "[]");
        assertTrue(AppDriver.launch().next() instanceof MainActivity);
    }

    @Test
    public void theInterstitialShowsForItsDurationThenTheMainScreen() {
        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.next();
        InterstitialActivity ad = (InterstitialActivity) app.next();
        assertNotNull(((ImageView) ad.findViewById(R.id.image)).getDrawable());
        // 2900 ms leaves the interstitial open. 100 ms more, 3000 ms in all, must close it while
        // the main screen stays.
        app.timers.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        // runFor(10) lets the work due after the advanced timer run before the check.
        app.runFor(10);
        assertFalse(ad.isFinishing());
        app.timers.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        app.runFor(10);
        assertTrue(ad.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tappingTheInterstitialOpensItsExternalLink() {
        AppDriver app = AppDriver.launch();
        app.next();
        Activity ad = app.next();
        ad.findViewById(R.id.image).performClick();
        // The tap starts a view intent for the interstitial's external link and finishes the
        // screen.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.base() + "/files/about.html", link.getDataString());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void noInterstitialWhenItsImageIsNotCached() {
        // The interstitial's image link is not among the cached files, so only splash and main
        // show.
        AppDriver.serve("{\"menuLink\": \"{{menu}}\", \"interstitial\": {\"title\": \"Ad\", \"image\": \"" + server.base()
                + "/files/images/gone.png\", \"duration\": \"3\", \"redirection\": \"external\", \"external\": \"" + server.base() + "\"}}",
                "[{\"id\": 1, \"title\": \"News\", \"type\": \"profile\", \"icon\": \"" + server.base() + "/files/icons/news.png\"}]");
        AppDriver app = AppDriver.start();
        assertEquals(Arrays.asList(SplashActivity.class, MainActivity.class), classes(app.shown));
    }

    private static List<Class<?>> classes(List<Activity> activities) {
        List<Class<?>> classes = new ArrayList<>();
        for (Activity activity : activities) classes.add(activity.getClass());
        return classes;
    }
}
