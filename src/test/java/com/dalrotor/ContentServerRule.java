package com.dalrotor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrotor.core.request.RetrofitClient;
import com.dalrotor.core.utils.ConstantsKt;
import com.dalrotor.ipma.utils.ConstsKt;
import com.dalrotor.server.ContentServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.junit.rules.ExternalResource;

/**
 * Starts the content server stand-in on stubs/content and points the app at it: the links setting names its links
 * service, where the start-up code answers the configuration, the relative paths of RetrofitClient.RequestType resolve
 * against it, and so do ipma's hosts. The manifest's Application, AppController, starts the store.
 */
public class ContentServerRule extends ExternalResource {
    private ContentServer server;

    @Override
    protected void before() throws Throwable {
        server = ContentServer.start(new File("../stubs/content"));
        server.link("xJeUS9WkRHg6syUg9", server); // the start-up code, as SplashActivity names it
        ConstantsKt.setLinks(base() + "/links/");
        RetrofitClient.RequestType.BASE.setUrl(base() + "/");
        RetrofitClient.RequestType.BASE_WP.setUrl(base() + "/");
        ConstsKt.setHost(base().substring("http://".length()));
        ConstsKt.setRiskFeeds(ConstsKt.getHost());
    }

    @Override
    protected void after() {
        try {
            server.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's address, without a trailing slash. */
    public String base() {
        return server.base();
    }

    /** Answers the code, on the links service, with the other server's configuration. */
    public void link(String code, ContentServer other) {
        server.link(code, other);
    }

    /** Starts the server's FTP side and returns its folder. */
    public File ftp() throws IOException {
        return server.ftp();
    }

    /** Runs the main looper until the condition holds (a minute at most, for slow machines). */
    public static void idleUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out");
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5_000_000);
        }
    }

    /** The first item the observable delivers on the main thread. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) {
        Object outcome = outcome(observable);
        if (outcome instanceof Throwable) throw new AssertionError((Throwable) outcome);
        return (T) outcome;
    }

    /** The error the observable ends with. */
    public static Throwable awaitError(Observable<?> observable) {
        Object outcome = outcome(observable);
        if (!(outcome instanceof Throwable)) throw new AssertionError("No error but " + outcome);
        return (Throwable) outcome;
    }

    private static Object outcome(Observable<?> observable) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        Disposable subscription = observable.subscribe(outcome::set, outcome::set);
        idleUntil(() -> outcome.get() != null);
        subscription.dispose();
        return outcome.get();
    }
}
