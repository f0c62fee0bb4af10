package com.dalrotor.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object Navigator {

    fun activity(context: Context?, activityClass: Class<*>) {
        context?.startActivity(Intent(context, activityClass))
    }

    /**
     * The bundle goes in as the intent's extras.
     */
    fun activityBundle(context: Context, activityClass: Class<*>, bundle: Bundle) {
        context.startActivity(Intent(context, activityClass).putExtras(bundle))
    }

    /**
     * Starts the activity as the only one of a new task, as after a change of endpoint.
     */
    fun activityBundleClass(context: Context, activityClass: Class<*>, bundle: Bundle) {
        context.startActivity(Intent(context, activityClass).putExtras(bundle)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /**
     * Replaces the fragment in the container; the activity must be a FragmentActivity.
     */
    fun fragment(activity: Activity, @IdRes containerId: Int, fragment: Fragment) {
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    fun fromIntent(context: Context, intent: Intent) {
        context.startActivity(intent)
    }
}
