/*
 * Wraps one private SharedPreferences file, named by Constants.SHARED, with typed getters and
 * setters. Reads of absent keys give 0, null or false. Setting a new endpoint also wipes the Realm
 * database through DatabaseDao.
 */
package com.dalrotor.core.utils

import android.content.Context
import android.content.SharedPreferences

import com.dalrotor.core.data.dao.DatabaseDao

class DataProcessor(private var context: Context) {

    /**
     * Opened lazily, so the context is first touched on the first read or write.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(Constants.SHARED, Context.MODE_PRIVATE)
    }

    fun setInt(key: String, value: Int) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs.edit()
            .putInt(key, value)
            .apply()
    }

    fun getInt(key: String): Int {
        return prefs.getInt(key, 0)
    }

    fun setStr(key: String, value: String?) {
        prefs.edit()
            .putString(key, value)
            .apply()
    }

    fun getStr(key: String): String? {
        return prefs.getString(key, null)
    }

    fun setBool(key: String, value: Boolean) {
        prefs.edit()
            .putBoolean(key, value)
            .apply()
    }

    fun getBool(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun setNewEndPoint(sharedEndpoint:String, endpoint: String){

        setStr(sharedEndpoint, endpoint)
        //reset database
        DatabaseDao().clearAllFromRealm()
    }
}
