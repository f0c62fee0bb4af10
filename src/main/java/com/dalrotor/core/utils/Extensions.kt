/*
 * Small helpers: endpoint normalisation to a trailing slash, toasts from string resources, and a
 * transparent status bar for an activity. Each comes as a top-level function plus a receiver form,
 * and @JvmName keeps the two apart on the JVM.
 */
package com.dalrotor.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.dalrotor.core.R

/**
 * Appends a slash only when it is missing; for example "api" becomes "api/", while "api/" is
 * returned unchanged.
 */
fun validateEndpoint(endpoint: String): String{
    if (!endpoint.endsWith("/"))
        return "$endpoint/"

    return endpoint
}

@JvmName("validateEndpointOf")
fun String.validateEndpoint(): String = validateEndpoint(this)

fun showMessage(context: Context, res: Int){
    Toast.makeText(context, context.getString(res), Toast.LENGTH_SHORT).show()
}

@JvmName("showMessageIn")
fun Context.showMessage(res: Int) = showMessage(this, res)

/**
 * A null context shows nothing.
 */
fun showInDevelopment(context: Context?) {
    context?.let {
        showMessage(it, R.string.label_in_development)
    }
}


fun <T : Activity> T.setStatusTransparent() {
    this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Below Lollipop only the fullscreen flag is cleared. From Lollipop the layout extends under
    // the status bar, which is drawn transparent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.window.getDecorView().systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // statusBarColor only takes effect while this flag is set.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.window.statusBarColor = Color.TRANSPARENT;
    }
}

@JvmName("setStatusTransparentOf")
fun <T : Activity> setStatusTransparent(activity: T) = activity.setStatusTransparent()
