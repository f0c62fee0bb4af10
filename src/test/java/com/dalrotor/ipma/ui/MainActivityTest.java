package com.dalrotor.ipma.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalrotor.ContentServerRule;
import com.dalrotor.Views;
import com.dalrotor.ipma.R;
import com.dalrotor.ipma.utils.ConstsKt;
import com.dalrotor.ui.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ipma launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * The launcher starts from its own entry, beside the app's. Each button hosts its screen in the launcher: the
     * builder's and the map's in a launcher only created (their content doesn't run), the weather in one shown, where
     * it shows its forecast in place of the buttons.
     */
    @Test
    public void launcherHostsTheChosenScreen() {
        ConstsKt.setHost(server.base().replace("http://", ""));
        assertTrue(tap(Robolectric.buildActivity(MainActivity.class, entry()).create().get(), R.string.ipma_geo) instanceof GeoActivity);
        assertTrue(tap(Robolectric.buildActivity(MainActivity.class, entry()).create().get(), R.string.ipma_risk) instanceof MapActivity);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class, entry()).setup().get();
        View meteo = Views.withText(launcher.getWindow().getDecorView(), launcher.getString(R.string.ipma_meteo));
        assertTrue(meteo.isShown());
        View screen = tap(launcher, R.string.ipma_meteo).requireView();
        ContentServerRule.idleUntil(() -> Views.texts(screen).contains("2026-07-01: 17° a 29°, chuva 0.0%, vento NW 2"));
        assertTrue(screen.isShown() && !meteo.isShown());
    }

    /** The start of the launcher entry labelled with the module's name; the app's own launcher stays the splash. */
    private static Intent entry() {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packages = context.getPackageManager();
        assertEquals(SplashActivity.class.getName(), packages.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo entry : packages.queryIntentActivities(main, 0)) {
            if (entry.loadLabel(packages).toString().equals(context.getString(R.string.ipma_app_name))) {
                return main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        throw new AssertionError("No launcher entry");
    }

    private static Fragment tap(MainActivity launcher, int button) {
        Views.withText(launcher.getWindow().getDecorView(), launcher.getString(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.getSupportFragmentManager().findFragmentById(R.id.main_holder);
    }
}
