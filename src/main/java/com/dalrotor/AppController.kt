package com.dalrotor

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import com.google.firebase.FirebaseApp
import com.dalrotor.core.CoreApplication
import com.dalrotor.core.utils.DisplayManager
import com.dalrotor.managers.NotificationManager
import com.dalrotor.notifications.NotificationsCenter

import java.util.Locale

import kotlin.properties.Delegates

/**
 * The main set-up for the [Application] object.
 *
 * @property databaseName The database file name.
 *
 * @property context Static global application context.
 */
open class AppController : CoreApplication() {

    override val databaseName = "com.dalrotor.fmagazine"

    companion object {
        /**
         * Assigned in onCreate; reading this before it is assigned throws IllegalStateException.
         */
        var context: Context by Delegates.notNull()
            private set

        // If you need to change the language, you just need to switch the locale code according to the android language codes. It will change the locale for the whole application.
        fun setLocale(context: Activity) {

            // pt-PT or en-US
            val myLocale = Locale("pt", "PT")
            val res: Resources = context.resources
            // The configuration is copied, so the resources' own configuration is only changed
            // through updateConfiguration below.
            val conf = Configuration(res.configuration)
            // This changes the process-wide default locale, so formatting everywhere uses it.
            Locale.setDefault(myLocale)
            conf.setLocale(myLocale)
            // Only this activity's base context resources are updated.
            context.baseContext.resources.updateConfiguration(conf, context.baseContext.resources.displayMetrics)
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        FirebaseApp.initializeApp(this)
        DisplayManager.init(this)
        // Subclasses that override setupNotifications get their version run here.
        setupNotifications()
    }

    // Initialize notifications.
    override fun setupNotifications() {
        super.setupNotifications()
        // Runs after the base setup, so this manager is the one left in place.
        NotificationsCenter.manager = NotificationManager()
    }
}
