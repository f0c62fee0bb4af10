// Plain stand-in for Firebase's FirebaseMessaging (com.google.firebase.messaging): the push service is an outside one, not rebuilt; topic (un)subscriptions are checked, not kept.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.regex.Pattern;

/** Topic subscriptions; each call gives a completed Task, failed for a name FCM doesn't allow. */
public class FirebaseMessaging {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (!valid(topic)) return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        if (!valid(topic)) return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        return Tasks.forResult(null);
    }

    private static boolean valid(String topic) {
        return topic != null && TOPIC.matcher(topic).matches();
    }
}
