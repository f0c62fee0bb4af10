// Stand-in for Speakerbox (com.mapzen.speakerbox), written for this app's callers: speaks text through android.speech.tts.TextToSpeech.
package com.mapzen.speakerbox;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

/**
 * Speaks text aloud. Text played before the engine is ready is spoken once it is; the engine is
 * shut down when the activity given to setActivity is destroyed.
 */
public class Speakerbox {
    private final Application application;
    private final TextToSpeech textToSpeech;
    private boolean ready;
    private boolean muted;
    private String pending;

    public Speakerbox(Application application) {
        this.application = application;
        textToSpeech = new TextToSpeech(application, status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (ready && pending != null) speak(pending);
            pending = null;
        });
    }

    public void setActivity(Activity activity) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed != activity) return;
                textToSpeech.stop();
                textToSpeech.shutdown();
                application.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
    }

    /** Speaks the text, replacing whatever is being spoken; nothing while muted. */
    public void play(String text) {
        if (muted) return;
        if (ready) {
            speak(text);
        } else {
            pending = text;
        }
    }

    public void stop() {
        pending = null;
        textToSpeech.stop();
    }

    public void unmute() {
        muted = false;
    }

    public boolean isMuted() {
        return muted;
    }

    private void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
    }
}
