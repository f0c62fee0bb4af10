/*
 * Stores at most one pending notification as a JSON string in a private SharedPreferences file,
 * and each save overwrites the previous one.
 */
package com.dalrotor.managers

import android.content.Context
import android.content.SharedPreferences

object PreferencesManager {

    private const val PREFERENCES_FILE = "AppManagerPreferences"
    /**
     * The key reuses the file name as its value.
     */
    private const val PREFERENCE_NOTIFICATION = PREFERENCES_FILE

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    fun getNotification(context: Context): String? {
        return getSharedPreferences(context).getString(PREFERENCE_NOTIFICATION, null)
    }

    fun saveNotification(context: Context, notification: String) {
        val editor = getSharedPreferences(context).edit()
        editor.putString(PREFERENCE_NOTIFICATION, notification).apply()
    }

    fun clearNotification(context: Context) {
        val editor = getSharedPreferences(context).edit()
        // Removes the key, so a later getNotification returns null; apply writes asynchronously.
        editor.putString(PREFERENCE_NOTIFICATION, null).remove(PREFERENCE_NOTIFICATION).apply()
    }
}
