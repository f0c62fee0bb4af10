/*
 * Robolectric tests of signing in on AccountActivity. The two signIn helpers fill the email and
 * password fields and tap sign in, either on a fresh activity or on one the app started. The tests
 * then wait for the screen to finish and check the user stored through UserDao. Other tests check
 * that a refused or unknown sign-in keeps the screen open and stores nothing. One test registers
 * through UserDao first, and another cuts the network so that only the stored user's email is
 * accepted.
 */
package com.dalrotor.ui.home;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.ContentServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.core.data.dao.UserDao;
import com.dalrotor.core.data.entities.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Builds a fresh account screen and signs in on it through the overload below.
     */
    private static AccountActivity signIn(String email, String password) {
        return signIn(Robolectric.setupActivity(AccountActivity.class), email, password);
    }

    private static AccountActivity signIn(AccountActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.signInButton).performClick();
        return activity;
    }

    @Test
    public void signInFromTheMainScreenStoresTheUserAndCloses() {
        AppDriver app = AppDriver.start();
        app.main().findViewById(R.id.login_container).performClick();
        AccountActivity activity = signIn((AccountActivity) app.next(), "ana@harbour.test", "tide-2026");
        // The screen finishing marks a successful sign-in, so the stored user is read only after
        // it.
        app.runUntil(activity::isFinishing);
        assertEquals("Ana", new UserDao().fetchSingle(null).getName());
        assertEquals("ana@harbour.test", new UserDao().fetchSingle(null).getEmail());
    }

    /** The app has no register screen: a user registered through UserDao's request signs in on the account screen. */
    @Test
    public void aRegisteredUserSignsIn() {
        UserModel user = await(new UserDao().registerUser("rui@harbour.test", "rui", "quay-7"));
        assertEquals("rui", user.getName());
        assertEquals(server.base() + "/files/icons/profile.png", user.getUserAvatar().getUrl());
        AccountActivity activity = signIn("rui@harbour.test", "quay-7");
        idleUntil(activity::isFinishing);
        // The user stored by the sign-in must carry the id that registration returned.
        assertEquals(user.getId(), new UserDao().fetchSingle(null).getId());
    }

    @Test
    public void aRefusedSignInLeavesTheScreenOpen() {
        List<String> log = new ArrayList<>();
        // This tree collects every logged message, so the test can wait for the error to be
        // logged. It is uprooted in finally so later tests do not add to this list.
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        };
        Timber.plant(tree);
        try {
            AccountActivity activity = signIn("ana@harbour.test", "tide-2025");
            // Waiting for an ERROR message ensures the refusal has been handled before the screen
            // and toast are checked.
            idleUntil(() -> log.contains("ERROR"));
            assertFalse(activity.isFinishing());
            assertEquals(activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
            // A refused sign-in must leave no user in the store.
            assertFalse(new UserDao().hasData());
        } finally {
            Timber.uproot(tree);
        }
    }

    /** Offline, the stored user signs in again by their email; another email is refused. */
    @Test
    @SuppressWarnings("deprecation")
    public void offlineTheStoredUserSignsIn() {
        new UserDao().insertOrUpdate(new UserModel("1", "Ana", "ana@harbour.test", null));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. This call is deprecated, which is
        // why the warning is suppressed.
        shadowOf(network).setActiveNetworkInfo(null);
        AccountActivity other = signIn("rui@harbour.test", "anything");
        // A toast for the unknown email marks the refusal.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(other.isFinishing());
        // Any password is accepted offline; only the email has to match the stored user.
        AccountActivity activity = signIn("ana@harbour.test", "anything");
        idleUntil(activity::isFinishing);
        assertEquals("Ana", new UserDao().fetchSingle(null).getName());
    }
}
