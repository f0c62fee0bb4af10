/*
 * Tests the image SDK against a MockWebServer that serves one generated PNG. They cover the
 * rounded loader, the ImageView extension, the marker bitmap built from an icon, and the
 * placeholders for a blank or null address. waitForBitmap drives the main looper until a bitmap
 * reaches the view.
 */
package com.alrador.imageloadingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alrador.imageloadingsdk.core.LayoutType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A 40 by 20 image is wider than it is tall, so a square result shows that cropping took
        // place.
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Only one response is queued, so each test can make at most one real request.
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Up to 500 rounds of about 20 ms each, roughly ten seconds. Idling the looper delivers the
     * loader's main-thread callbacks. A crossfade is unwrapped to its last layer, the image it
     * fades into.
     */
    private static BitmapDrawable waitForBitmap(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.getDrawable();
            if (drawable instanceof TransitionDrawable) {
                TransitionDrawable transition = (TransitionDrawable) drawable;
                drawable = transition.getDrawable(transition.getNumberOfLayers() - 1);
            }
            if (drawable instanceof BitmapDrawable) return (BitmapDrawable) drawable;
            Thread.sleep(20);
        }
        throw new AssertionError("the image never reached the view");
    }

    @Test
    public void loadImageBringsTheServedImageIntoTheView() throws Exception {
        ImageView view = new ImageView(activity);
        // The source is 40 px wide, so the 600 px result checked below comes from the loader's own
        // sizing, not from the file.
        ImageUtils.INSTANCE.loadImage(activity, view, server.url("/photo.png").toString(), LayoutType.ROUNDED, 16);
        BitmapDrawable shown = waitForBitmap(view);
        // decoded at 600 px and centre-cropped to a square
        assertEquals(600, shown.getBitmap().getWidth());
        assertEquals(600, shown.getBitmap().getHeight());
        // Confirms that the one request went to the given path.
        assertEquals("/photo.png", server.takeRequest().getPath());
    }

    @Test
    public void loadExtensionShowsTheServedImage() throws Exception {
        ImageView view = new ImageView(activity);
        // without an override Glide waits for the view's size, so the view is laid out first
        view.layout(0, 0, 80, 80);
        // The last argument is the placeholder resource, the same one checked in the blank-address
        // test.
        ImageViewExtensionsKt.load(view, server.url("/icon.png").toString(), R.drawable.ic_placeholder);
        assertTrue(waitForBitmap(view).getBitmap().getWidth() > 0);
    }

    /** The marker view, showing the icon, is drawn over the icon scaled to 40dp: a half-clear icon comes back more opaque. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markerIsDrawnOverItsIcon() {
        Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // 0x80 alpha is about half opacity, so the threshold of 0xA0 (160) can pass only if
        // something was drawn under the icon.
        icon.eraseColor(0x80FF0000);
        Bitmap marker = BitmapUtils.INSTANCE.createBitmapFromView(activity, icon, 0, 0);
        assertTrue(Color.alpha(marker.getPixel(20, 20)) > 0xA0);
    }

    @Test
    public void blankUrlShowsThePlaceholderWithoutARequest() {
        ImageView view = new ImageView(activity);
        // A blank address counts as missing, the same as null below.
        ImageUtils.INSTANCE.loadImage(activity, view, " ", LayoutType.FLAT, 16);
        assertEquals(R.drawable.ic_image_placeholder, shadowOf(view.getDrawable()).getCreatedFromResId());
        ImageView other = new ImageView(activity);
        ImageViewExtensionsKt.load(other, null, R.drawable.ic_placeholder);
        assertEquals(R.drawable.ic_placeholder, shadowOf(other.getDrawable()).getCreatedFromResId());
        // Neither load reached the server.
        assertEquals(0, server.getRequestCount());
    }
}
