package com.dalrotor;

import static com.dalrotor.Views.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.core.data.dao.MenuDao;
import com.dalrotor.core.data.entities.MenuModel;
import com.dalrotor.core.utils.DataProcessor;
import com.dalrotor.managers.NavigationManager;
import com.dalrotor.ui.interstial.InterstitialActivity;
import com.dalrotor.ui.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as its user does, under Robolectric (which creates the manifest's Application, AppController, before
 * the test): the launcher activity first, then each activity the app starts, in turn, with their lifecycles; and taps
 * the main shell's menu the way a user does. Use with {@link ContentServerRule}, which points the app at the content
 * server. The interstitial's timer runs on {@link #timers}, which the driver moves on.
 */
public final class AppDriver {
    /** Every activity shown so far, in order. */
    public final List<Activity> shown = new ArrayList<>();
    /** The clock of the interstitial's timer. */
    public final TestScheduler timers = new TestScheduler();
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private MainActivity main;

    private AppDriver() {
    }

    /** Starts the app from its launcher activity and returns at once. */
    public static AppDriver launch() {
        AppDriver app = new AppDriver();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        app.show(launcher);
        return app;
    }

    /** Starts the app and runs it until the main screen shows its menu, past the interstitial if there is one. */
    public static AppDriver start() {
        AppDriver app = launch();
        while (!(app.top() instanceof MainActivity)) app.next();
        app.runUntil(app::menuShown);
        if (app.started() != null) {
            Activity ad = app.next();
            if (ad instanceof InterstitialActivity) {
                for (int second = 0; second < 60 && !ad.isFinishing(); second++) {
                    app.timers.advanceTimeBy(1, TimeUnit.SECONDS);
                    app.runFor(10);
                }
                app.settle();
            }
        }
        return app;
    }

    /**
     * Points the app (CONFIG_ENDPOINT) at a server that answers the configuration, then the menu, with the given JSON;
     * "{{menu}}" in the configuration stands for the menu's address.
     */
    public static MockWebServer serve(String configuration, String menu) {
        MockWebServer web = new MockWebServer();
        web.enqueue(new MockResponse().setBody(configuration.replace("{{menu}}", web.url("/menu").toString())));
        web.enqueue(new MockResponse().setBody(menu));
        new DataProcessor(RuntimeEnvironment.getApplication()).setStr("CONFIG_ENDPOINT", web.url("/configuration").toString());
        return web;
    }

    /** The main screen. */
    public MainActivity main() {
        return main;
    }

    /** The activity in front. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Waits until the app starts an activity, shows it and returns it. */
    public Activity next() {
        runUntil(() -> started() != null);
        return show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Taps the first menu item of the given type (as MIConstants names them), on the bar, in the "others" sheet or in
     * the drawer, and returns what it opens: the activity it starts, else the fragment shown in the main screen.
     */
    public Object open(String type) {
        return open(item -> type.equals(item.getType()));
    }

    /** Taps the menu item with the given id; see {@link #open(String)}. */
    public Object open(int id) {
        return open(item -> item.getId() == id);
    }

    private Object open(Predicate<MenuModel> which) {
        String title = null;
        for (MenuModel item : new MenuDao().fetchList()) if (which.test(item)) title = title == null ? item.getTitle() : title;
        if (title == null) throw new AssertionError("No such menu item");
        View bar = main.findViewById(R.id.bottomNavigation);
        if (bar.getVisibility() == View.VISIBLE) {
            View tab = row((ViewGroup) bar, title);
            if (tab == null) {
                ViewGroup tabs = (ViewGroup) bar;
                tabs.getChildAt(tabs.getChildCount() - 1).performClick();
                runFor(300);
                tab = row(main.findViewById(R.id.menuItemsList), title);
            }
            tab.performClick();
        } else {
            main.findViewById(R.id.toolbarMenuButton).performClick();
            runFor(300);
            row(main.findViewById(R.id.menuListView), title).performClick();
        }
        runFor(300);
        if (started() != null) return next();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_holder);
    }

    /** The row (or tab) of the list whose text is the title, scrolled into view; null if there is none. */
    public View row(ViewGroup list, String title) {
        if (list instanceof RecyclerView) return scrollTo((RecyclerView) list, row -> withText(row, title) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), title) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** Scrolls the list to each of its rows in turn, as its user does, and returns the first the test accepts (or null). */
    public View scrollTo(RecyclerView list, Predicate<View> which) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            runFor(20);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (which.test(row)) return row;
        }
        return null;
    }

    /**
     * Shows in the activity, as the main screen does, the screen of the item of that type in the menu at the address;
     * a link given replaces the item's link first.
     */
    public static void showMenuItem(AppCompatActivity activity, String menu, String type, String link) {
        MenuModel item = null;
        for (MenuModel each : ContentServerRule.await(new MenuDao().requestMenu(menu))) if (type.equals(each.getType())) item = each;
        if (link != null) item.setLink(link);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, NavigationManager.Companion.getInstance().getMenuFragment(item)).commitNow();
    }

    /** Whether the main screen's loading view is gone and the first screen shows. */
    private boolean menuShown() {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_holder);
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.menuOverflowBackground).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.loadingView && screen.getChildAt(i).getVisibility() != View.GONE) return false;
        }
        return shown != null && shown.isResumed();
    }

    /** The next activity of the app that was started and not yet shown (requests to other apps are left). */
    private Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null ? intent : null;
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) {
        settle();
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        if (type == InterstitialActivity.class) {
            // The timer is set on its clock at once: the io thread that subscribes to it would set it at a later time.
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(type, intent).setup();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        stack.add(controller);
        shown.add(controller.get());
        if (controller.get() instanceof MainActivity) main = (MainActivity) controller.get();
        settle();
        return controller.get();
    }

    /** Ends the activities that finished; the one left in front resumes. */
    private void settle() {
        boolean ended = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                ended = true;
            }
        }
        if (ended && !stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).resume();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (a minute at most, for slow machines). */
    public void runUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out");
            runFor(10);
            LockSupport.parkNanos(2_000_000);
        }
    }

    /** Runs the main looper while its clock moves on by the given milliseconds. */
    public void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
