/*
 * Robolectric tests of the main screen's navigation. Menus served through AppDriver.serve set the
 * number of items and whether a bar or a drawer is used. The tests check which fragment or
 * activity app.open and NavigationManager pick for each menu type. They also check the bar's
 * overflow slot, the drawer's lock and private items, the loading state, the back-twice exit and
 * the layout of a dialog and a sheet.
 */
package com.dalrotor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.Views;
import com.dalrotor.components.dialog.MIAlertDialog;
import com.dalrotor.components.navigation.BottomNavigation;
import com.dalrotor.core.data.entities.MenuModel;
import com.dalrotor.ipma.ui.MapActivity;
import com.dalrotor.ipma.ui.WeatherActivity;
import com.dalrotor.managers.NavigationManager;
import com.dalrotor.ui.calendar.CalendarFragment;
import com.dalrotor.ui.categories.CategoriesFragment;
import com.dalrotor.ui.empty.EmptyFragment;
import com.dalrotor.ui.favorites.FavoritesFragment;
import com.dalrotor.ui.map.MapFragment;
import com.dalrotor.ui.menu.MenuFragment;
import com.dalrotor.ui.notifications.NotificationsFragment;
import com.dalrotor.ui.pdf.module.PDFListFragment;
import com.dalrotor.ui.profile.ProfileFragment;
import com.dalrotor.ui.section.SectionFragment;
import com.dalrotor.ui.settings.SettingsFragment;
import com.dalrotor.ui.webview.WebViewFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2 main shell. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void barItemsOpenTheirScreensAndTheOthersSheetHoldsTheRest() {
        AppDriver app = AppDriver.start();
        BottomNavigation bar = app.main().findViewById(R.id.bottomNavigation);
        // Index 4 is the bar's fifth slot, and its label is the second child of that slot.
        assertEquals("Outros", ((TextView) ((android.view.ViewGroup) bar.getChildAt(4)).getChildAt(1)).getText().toString());
        assertTrue(app.open("firerisk") instanceof MapActivity);
        assertTrue(app.open("pdf") instanceof PDFListFragment);
        assertTrue(app.open("settings") instanceof SettingsFragment);
        // The menu sheet lists ten items.
        assertEquals(10, ((RecyclerView) app.main().findViewById(R.id.menuItemsList)).getAdapter().getItemCount());
        // After those items open, the fifth slot stays selected and the overflow background stays
        // hidden.
        assertTrue(bar.getChildAt(4).isSelected());
        assertEquals(View.GONE, app.main().findViewById(R.id.menuOverflowBackground).getVisibility());
    }

    @Test
    public void whileTheMainScreenLoadsTheIpmaLaunchersButtonsDontShow() {
        // Taken straight after launch, the main screen is still loading.
        Activity main = AppDriver.launch().next();
        View loading = main.findViewById(R.id.loadingView);
        assertTrue(loading.isShown());
        // The launcher label exists inside the loading view but must not be shown.
        assertFalse(Views.withText(loading, main.getString(R.string.ipma_meteo)).isShown());
    }

    @Test
    public void fiveItemsAllGoOnTheBar() {
        String icon = server.base() + "/files/icons/news.png";
        StringBuilder menu = new StringBuilder("[{\"id\": 1, \"title\": \"About\", \"type\": \"webview\", \"link\": \"" + server.base()
                + "/files/about.html\", \"icon\": \"" + icon + "\"}");
        // Four profile items, P2 to P5, follow the webview item, making five in all.
        for (int id = 2; id <= 5; id++) menu.append(", {\"id\": ").append(id).append(", \"title\": \"P").append(id).append("\", \"type\": \"profile\", \"icon\": \"").append(icon).append("\"}");
        // The configuration names the menu by a placeholder and asks for bottom mode; the second
        // argument is the menu list.
        AppDriver.serve("{\"menuLink\": \"{{menu}}\", \"menuType\": \"bottom\"}", menu + "]");
        AppDriver app = AppDriver.start();
        BottomNavigation bar = app.main().findViewById(R.id.bottomNavigation);
        // With exactly five items the fifth slot holds P5, and the first item, a webview, is the
        // screen shown first.
        assertEquals(5, bar.getItemsCount());
        assertEquals("P5", ((TextView) ((android.view.ViewGroup) bar.getChildAt(4)).getChildAt(1)).getText().toString());
        assertTrue(app.main().getSupportFragmentManager().findFragmentById(R.id.main_holder) instanceof WebViewFragment);
    }

    @Test
    public void drawerModeWhenTheConfigurationAsks() {
        String icon = server.base() + "/files/icons/news.png";
        AppDriver.serve("{\"menuLink\": \"{{menu}}\", \"menuType\": \"drawer\"}", "[{\"id\": 1, \"title\": \"News\", \"type\": \"standard\", \"link\": \""
                + server.base() + "/sections\", \"icon\": \"" + icon + "\"}, {\"id\": 2, \"title\": \"Profile\", \"type\": \"profile\", \"icon\": \"" + icon + "\"}, "
                + "{\"id\": 3, \"title\": \"Members\", \"type\": \"private\", \"icon\": \"" + icon + "\"}]");
        AppDriver app = AppDriver.start();
        DrawerLayout drawer = app.main().findViewById(R.id.drawerLayout);
        // Drawer mode hides the bottom bar and unlocks the start drawer.
        assertEquals(View.GONE, app.main().findViewById(R.id.bottomNavigation).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertTrue(app.main().getSupportFragmentManager().findFragmentById(R.id.main_holder) instanceof SectionFragment);
        assertTrue(app.open("profile") instanceof ProfileFragment);
        // Opening an item must leave the drawer closed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // A private item shows to signed-in users only
        assertEquals(View.GONE, app.row(app.main().findViewById(R.id.menuListView), "Members").getVisibility());
    }

    @Test
    public void theOldMainScreenStartsWithItsSheetCollapsed() {
        MainActivityOld old = Robolectric.setupActivity(MainActivityOld.class);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(old.findViewById(R.id.bottomSheet)).getState());
    }

    @Test
    public void theAlertDialogTakesTheScreensWidth() {
        MIAlertDialog dialog = new MIAlertDialog(Robolectric.setupActivity(AppCompatActivity.class), "New code", "Scan", "OK", R.drawable.ic_qrcode, () -> { });
        dialog.show();
        // Shown, the dialog's window must span the full width.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsLeaves() {
        AppDriver app = AppDriver.start();
        MainActivity main = app.main();
        // The first back press only shows the toast.
        main.onBackPressed();
        assertEquals("Prima novamente para sair", ShadowToast.getTextOfLatestToast());
        // 1600 ms passes the 1.5 second window, so the next press counts as a first press again.
        app.runFor(1600);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second press within the window finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachMenuTypeHasItsScreen() {
        // Each row pairs a menu type with the class expected for it, and an unknown type falls
        // back to EmptyFragment.
        Object[][] screens = {{"favorites", FavoritesFragment.class}, {"firerisk", MapActivity.class}, {"profile", ProfileFragment.class},
                {"settings", SettingsFragment.class}, {"calendar", CalendarFragment.class}, {"map", MapFragment.class},
                {"pdf", PDFListFragment.class}, {"ipma", WeatherActivity.class}, {"standard", SectionFragment.class},
                {"menu", MenuFragment.class}, {"webview", WebViewFragment.class}, {"notifications", NotificationsFragment.class},
                {"categories", CategoriesFragment.class}, {"other", EmptyFragment.class}};
        for (Object[] screen : screens) {
            // Only the type argument changes between rows. The third argument is "x" here, which
            // the blank case below sets to empty.
            Fragment shown = NavigationManager.Companion.getInstance().getMainFragment(new MenuModel(1, "", "x", (String) screen[0], "", false), null);
            // The type string is the assertion message, so a failure names its row.
            assertEquals((String) screen[0], screen[1], shown.getClass());
        }
        // The same webview type with an empty third argument must give EmptyFragment instead of
        // WebViewFragment.
        MenuModel blank = new MenuModel(1, "", "", "webview", "", false);
        assertTrue(NavigationManager.Companion.getInstance().getMainFragment(blank, null) instanceof EmptyFragment);
    }
}
