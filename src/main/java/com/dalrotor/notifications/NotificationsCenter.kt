/*
 * Keeps Firebase topic subscriptions in step with a local record in SharedPreferences, and holds
 * the app-wide listener and manager hooks that MessagingService calls. Topic names have "."
 * replaced by "_". A topic is added to the stored set only after Firebase reports success, and
 * requests already in the stored state are skipped. subscribeCode tracks one current code and its
 * "_android" variant, unsubscribing the previous value whenever the code changes or is cleared.
 */
package com.dalrotor.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import com.dalrotor.notifications.data.PayloadModel

class NotificationsCenter {

    interface NotificationsCenterListener {
        fun notificationReceived()
    }

    interface NotificationsCenterManager {
        fun notificationReceived(payloadModel: PayloadModel)
        fun notificationClicked(context: Context, extras: Bundle?)
        fun notificationOpenDetail(context: Context, extras: Bundle?)
        fun notificationPendingIntent(context: Context, payloadModel: PayloadModel): PendingIntent?
    }

    companion object {

        /**
         * Both hooks are shared static fields set by the host app; while null, messages are still
         * posted but nothing is reported or attached on tap.
         */
        var listener: NotificationsCenterListener? = null
        var manager: NotificationsCenterManager? = null

        private const val PREFERENCES_FILE = "NotificationsManagerPreferences"
        private const val PREFERENCES_TOPICS = "NotificationsManagerPreferences"
        private const val PREFERENCES_CODE = "NotificationsManagerPreferencesCode"
        private const val PREFERENCES_PLATFORM_CODE = "NotificationsManagerPreferencesPlatformCode"

        private fun getSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
        }

        /**
         * Returns a mutable copy of the stored set, or an empty list when nothing is stored yet.
         */
        private fun getTopicsSubscribed(context: Context): MutableList<String> {
            return getSharedPreferences(context).getStringSet(PREFERENCES_TOPICS, emptySet())
                ?.toMutableList() ?: mutableListOf()
        }

        internal fun saveTopic(context: Context, topic: String) {
            val topics: MutableList<String> = getTopicsSubscribed(context)
            topics.add(topic)
            // Converting back to a set collapses duplicates, so saving an already stored topic
            // leaves the set unchanged.
            getSharedPreferences(context).edit().putStringSet(PREFERENCES_TOPICS, topics.toSet()).apply()
        }

        internal fun removeTopic(context: Context, topic: String) {
            val topics: MutableList<String> = getTopicsSubscribed(context)
            topics.remove(topic)
            getSharedPreferences(context).edit().putStringSet(PREFERENCES_TOPICS, topics.toSet()).apply()
        }

        // Last code subscribed

        private fun getLastCode(context: Context): String? {
            return getSharedPreferences(context).getString(PREFERENCES_CODE, null)
        }

        /**
         * Passing null stores a null value, which reads back as absent, so getLastCode then
         * returns null.
         */
        private fun saveLastCode(context: Context, code: String?) {
            getSharedPreferences(context).edit().putString(PREFERENCES_CODE, code).apply()
        }

        private fun getLastPlatformCode(context: Context): String? {
            return getSharedPreferences(context).getString(PREFERENCES_PLATFORM_CODE, null)
        }

        private fun saveLastPlatformCode(context: Context, code: String?) {
            getSharedPreferences(context).edit().putString(PREFERENCES_PLATFORM_CODE, code).apply()
        }

        // Subscribe multiple topics

        fun subscribeMultiple(context: Context, topics: List<String>) {
            for (topic in topics) {
                subscribe(context, topic)
            }
        }

        fun unsubscribeMultiple(context: Context, topics: List<String>) {
            for (topic in topics) {
                unsubscribe(context, topic)
            }
        }

        // Subscribe single topic

        private fun subscribe(context: Context, topic: String) {
            // "city.north" becomes "city_north", and that form is both sent to Firebase and
            // stored.
            val topicToSubscribe = topic.replace(".", "_")
            if (getTopicsSubscribed(context).contains(topicToSubscribe)) {
                return
            }
            // The request is asynchronous, so the topic is recorded only once it completes. On
            // failure nothing is stored, and a later call retries.
            FirebaseMessaging.getInstance().subscribeToTopic(topicToSubscribe)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        saveTopic(context, topicToSubscribe)
                    }
                }
        }

        private fun unsubscribe(context: Context, topic: String) {
            val topicToUnsubscribe = topic.replace(".", "_")
            // Only topics in the stored set are unsubscribed, so a topic whose subscribe failed is
            // never sent an unsubscribe.
            if (!getTopicsSubscribed(context).contains(topicToUnsubscribe)) {
                return
            }
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicToUnsubscribe)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        removeTopic(context, topicToUnsubscribe)
                    }
                }
        }

        // Subscribe code and its platform-specific variant

        fun subscribeCode(context: Context, code: String?) {

            // Cases: no previous code and a code given subscribes it; a previous code and null
            // unsubscribes it and clears it. A different code swaps old for new, and an equal code
            // does nothing. The stored code changes right away, even though the topic set changes
            // only when Firebase completes.
            val lastCode = getLastCode(context)
            if (lastCode != null) {
                if (code == null) {
                    unsubscribe(context, lastCode)
                    saveLastCode(context, null)
                } else {
                    if (code != lastCode) {
                        unsubscribe(context, lastCode)
                        saveLastCode(context, code)
                        subscribe(context, code)
                    }
                }
            } else {
                if (code != null) {
                    subscribe(context, code)
                    saveLastCode(context, code)
                }
            }

            if (code != null) {
                // Code "a.b" also tracks the platform topic "a.b_android", which is sent as
                // "a_b_android".
                subscribePlatformCode(context, code + "_android")
            } else {
                subscribePlatformCode(context, null)
            }
        }

        /**
         * Follows the same four cases as subscribeCode, using its own stored value so the two
         * topics are tracked independently.
         */
        private fun subscribePlatformCode(context: Context, code: String?) {
            val lastPlatformCode = getLastPlatformCode(context)
            if (lastPlatformCode != null) {
                if (code == null) {
                    unsubscribe(context, lastPlatformCode)
                    saveLastPlatformCode(context, null)
                } else {
                    if (code != lastPlatformCode) {
                        unsubscribe(context, lastPlatformCode)
                        saveLastPlatformCode(context, code)
                        subscribe(context, code)
                    }
                }
            } else {
                if (code != null) {
                    subscribe(context, code)
                    saveLastPlatformCode(context, code)
                }
            }
        }
    }
}
