package com.dalrotor.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.alrador.sdkwebview.SDKWebClient
import com.dalrotor.core.data.dao.ConfigurationDao

/**
 * Hands the links of the app's web views on: pages on the host of the app's own content (the
 * configuration's main link) stay in the web view, other links open outside, and mail, phone and
 * SMS links go to the matching apps. Each call returns whether the link was handled here; false
 * lets the web view load it.
 */
class OpenLinkManager(private val context: Context) : SDKWebClient.OpenLink() {

    override fun webViewOpenLink(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        if (uri.host != null && uri.host == Uri.parse(ConfigurationDao().fetchBaseURL()).host) return false
        return open(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun webViewOpenEmail(email: String?): Boolean =
        open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

    override fun webViewOpenPhone(phone: String?, isSms: Boolean): Boolean =
        if (isSms) open(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")))
        else open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    private fun open(intent: Intent): Boolean {
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
