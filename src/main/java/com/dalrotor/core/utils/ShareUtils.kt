package com.dalrotor.core.utils

import android.content.Context
import android.content.Intent

object ShareUtils {

    /**
     * Lets the user pick an app to send the url with.
     */
    fun shareUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(intent, null))
    }
}
