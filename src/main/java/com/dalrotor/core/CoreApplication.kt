/*
 * Base application class that opens the Realm database on startup, using a file name that each
 * subclass supplies through databaseName.
 */
package com.dalrotor.core

import android.app.Application
import com.google.firebase.iid.FirebaseInstanceId
import io.realm.Realm
import io.realm.RealmConfiguration

abstract class CoreApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        setupDatabase()
    }

    private fun setupDatabase() {
        Realm.init(this)
        val realmConfig = RealmConfiguration.Builder()
                .name(databaseName)
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build()

        Realm.setDefaultConfiguration(realmConfig)

        Realm.getInstance(realmConfig)
    }

    open fun setupNotifications() {
        // Request the Firebase instance id; the result is not used
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
        }
    }

    abstract val databaseName: String
}
