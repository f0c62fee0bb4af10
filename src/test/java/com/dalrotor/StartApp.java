/*
 * Boots the app against the rule's content server, lets it run for about two seconds of wall-clock
 * time, then reports what is on top: the activity's class, the texts of its visible views, and a
 * PNG of its decor view. The rule starts the server before this method runs, so base() answers.
 * Printing walks the view tree depth-first and skips hidden branches.
 */
package com.dalrotor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app on the content server with the sample content until the main screen
 * shows, prints the screen's visible texts and draws it to target/start-app.png. Not a test (surefire skips the name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void start() throws IOException {
        System.out.println("Content server: " + server.base());
        AppDriver app = AppDriver.start();
        // The condition ignores app state and only compares the clock, so the run ends roughly
        // 2000 ms after this line, whatever has or hasn't loaded by then.
        long settled = System.currentTimeMillis() + 2000;
        app.runUntil(() -> System.currentTimeMillis() > settled);
        Activity screen = app.top();
        System.out.println("Shown: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size. Under xhdpi (2x) a full-screen window
        // would give 720 by 1280 pixels. A zero width or height, as before layout, makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The absolute path is what gets printed, so it shows where the file landed from the
        // working directory. If the target folder is missing, FileOutputStream throws.
        File png = new File("target/start-app.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    private static void print(View view) {
        // isShown fails when the view or any ancestor is not VISIBLE, and getGlobalVisibleRect
        // returns false when the view is clipped entirely. Either way neither it nor its children
        // print.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are skipped so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            // Children go in index order, giving depth-first output in drawing order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
