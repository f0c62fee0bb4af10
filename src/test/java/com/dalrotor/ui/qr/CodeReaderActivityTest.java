/*
 * Tests the code reader screen, which points the app at another configuration. A scanned link or a
 * typed code is stored as the endpoint, the reader finishes, and the splash screen restarts the
 * app on it until the main screen shows. Camera access is set up through Robolectric's shadows,
 * both as a device feature and as a runtime permission that answer() settles through the system
 * dialog's result extras.
 */
package com.dalrotor.ui.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.codereader.QRCodeView;
import com.dalrotor.core.data.dao.ConfigurationDao;
import com.dalrotor.core.data.dao.DatabaseDao;
import com.dalrotor.core.data.dao.MenuDao;
import com.dalrotor.core.utils.DataProcessor;
import com.dalrotor.ui.main.MainActivity;
import com.dalrotor.ui.qr.endpoint.EndpointActivity;
import com.dalrotor.server.ContentServer;
import com.dalrotor.ui.splash.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodeReaderActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Application context = RuntimeEnvironment.getApplication();

    /** On a device with a camera, taps the "qrcode" menu item. */
    private CodeReaderActivity openReader(AppDriver app) {
        // The camera feature is declared before opening, so the reader runs as on a device that
        // has one.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        return (CodeReaderActivity) app.open("qrcode");
    }

    private String endpoint() {
        // The endpoint is stored in the app's preferences under this key.
        return new DataProcessor(context).getStr("CONFIG_ENDPOINT");
    }

    @Test
    public void aScannedEndpointIsStoredAndTheAppRestartsOnIt() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        AppDriver app = AppDriver.start();
        CodeReaderActivity reader = openReader(app);
        // The menu store is still empty here, so the 14 items checked later come from the scanned
        // configuration.
        assertNull(new MenuDao().fetchList());

        String scanned = server.base() + "/configuration/harbour";
        ((QRCodeView) reader.findViewById(R.id.qrCodeView)).onQRCodeRead(scanned, null);
        // The endpoint is stored with a trailing slash added.
        assertEquals(scanned + "/", endpoint());
        assertTrue(reader.isFinishing());
        assertTrue(app.next() instanceof SplashActivity);
        while (!(app.top() instanceof MainActivity)) app.next();
        assertEquals(14, new MenuDao().fetchList().size());

        // The next start, from the launcher, loads the stored endpoint: with nothing stored, only a configuration
        // loaded from it leads to the main screen.
        new DatabaseDao().clearAllFromRealm();
        AppDriver.start();
        assertEquals(14, new MenuDao().fetchList().size());
    }

    /** A code typed names a configuration on the links service: here one of another content folder. */
    @Test
    public void aTypedCodeSwitchesTheAppToItsConfiguration() throws IOException {
        File ferry = folder.getRoot();
        // This is the second server's content folder: no users, a configuration whose menu link
        // uses the {{base}} placeholder, and a one-item menu.
        Files.writeString(new File(ferry, "users.json").toPath(), "[]");
        Files.writeString(new File(ferry, "configuration.json").toPath(), "{\"menuLink\": \"{{base}}/menu\", \"topic\": \"ferry\"}");
        Files.writeString(new File(ferry, "menu.json").toPath(), "[{\"id\": 1, \"title\": \"Ferry\", \"type\": \"profile\", \"icon\": \""
                + server.base() + "/files/icons/news.png\"}]");
        try (ContentServer other = ContentServer.start(ferry)) {
            // This registers the code "ferry" on the first server's links service, pointing at the
            // second server.
            server.link("ferry", other);
            shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
            AppDriver app = AppDriver.start();
            openReader(app).findViewById(R.id.addEndpointButton).performClick();
            Activity typing = app.next();
            ((EditText) typing.findViewById(R.id.inputEndpoint)).setText("ferry");
            typing.findViewById(R.id.submitButton).performClick();

            assertTrue(typing instanceof EndpointActivity && typing.isFinishing());
            assertTrue(app.next() instanceof SplashActivity);
            while (!(app.top() instanceof MainActivity)) app.next();
            // The second server's base was filled in for {{base}}.
            assertEquals(other.base() + "/menu", new ConfigurationDao().fetchSingle(null).getMenuLink());
            assertEquals("Ferry", new MenuDao().fetchList().get(0).getTitle());
        }
    }

    /** Answers the screen's camera permission request as the user does in the system's dialog. */
    private static void answer(Activity reader, int result) {
        // The permission request arrives as an activity started for result. Answering it with the
        // two platform extras hands the screen that permission's result.
        Intent request = shadowOf(reader).getNextStartedActivityForResult().intent;
        shadowOf(reader).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void theReaderAsksForTheCameraAgainAfterADenialAndRestartsOnceGranted() {
        AppDriver app = AppDriver.start();
        CodeReaderActivity reader = openReader(app);
        answer(reader, PackageManager.PERMISSION_DENIED);
        View retry = reader.findViewById(R.id.permissionButton);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        // The permission is granted in the shadow as well, so a later check of it also passes.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        answer(reader, PackageManager.PERMISSION_GRANTED);
        // Granting after a denial restarts the reader: the old one finishes and a new one starts.
        assertTrue(reader.isFinishing());
        assertTrue(app.next() instanceof CodeReaderActivity);
    }
}
