/*
 * Stores a list of SDKDocument objects in SharedPreferences as a set of JSON strings under one
 * key, scoped to the running app's package name. savedDocuments decodes the set on every read and
 * keeps only entries whose currentPackage matches. save stamps that package on each item and then
 * replaces the whole set.
 */
package com.alrador.pdf.manager

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * Settings
 *
 * @property context Context
 * @property sharedPreferences SharedPreferences
 */
class SDKPreferences(val context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREFERENCES_NAME,
        PRIVATE_MODE
    )

    /**
     * getSavedDocuments
     *
     * @return MutableList<SDKDocument>
     */
    val savedDocuments: MutableList<SDKDocument> get() {
        val gson = Gson()

        // The empty-set default turns a missing key into an empty list, and mapNotNull drops
        // entries that decode to null.
        return sharedPreferences.getStringSet(PREFERENCES_KEY, emptySet())
            ?.mapNotNull { gson.fromJson(it, SDKDocument::class.java) }
            ?.filter { it.currentPackage == getAppPackage() }
            ?.toMutableList() ?: arrayListOf()
    }

    /**
     * save
     *
     * @param list MutableList<SDKDocument>
     */
    fun save(list: MutableList<SDKDocument>) {
        val gson = Gson()

        // This changes the caller's own objects, and items that serialize to identical JSON
        // collapse into one entry through toSet.
        val entity = list.map {
            it.currentPackage = getAppPackage()
            it
        }.map {
            gson.toJson(it)
        }.toSet()

        // apply writes asynchronously and overwrites the stored set, so any document left out of
        // the list is removed.
        sharedPreferences.edit()
            .putStringSet(PREFERENCES_KEY, entity)
            .apply()
    }

    /**
     * getAppPackage
     *
     * @return String
     */
    private fun getAppPackage(): String = context.applicationContext.packageName

    companion object {
        // Shared preferences file name
        private const val PREFERENCES_NAME = "dalrotor_pdf_module"

        private const val PREFERENCES_KEY = "dalrotor_pdf_module_key"
        private const val PRIVATE_MODE = 0
    }
}
