/*
 * Decides, for each URL a WebView tries to load, whether to hand it to an OpenLink callback or let
 * the page load it. Both shouldOverrideUrlLoading overloads and onCreateWindow route into
 * validateLink. validateLink sorts a URL into web, email or phone links using Android patterns and
 * the Type tokens. Returning true tells the WebView not to load the URL itself, and with no
 * listener set every branch returns true.
 */
package com.alrador.sdkwebview

import android.telephony.PhoneNumberUtils
import android.util.Patterns
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class SDKWebClient : WebViewClient() {

    var openLink: OpenLink? = null

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        validateLink(request?.url?.toString())

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        validateLink(url)

    private fun validateLink(url: String?): Boolean {
        url?.let {
            return if (!Patterns.WEB_URL.matcher(url)
                    .matches() or it.contains(Type.jpg.value) or it.contains(Type.png.value)
                or it.contains(Type.tel.value) or it.contains(Type.mailto.value)
                or it.contains(Type.callto.value) or it.contains(Type.sms.value)
                or it.contains(Type.fax.value)
            ) {
                if (isValidEmail(it)) {
                    openLink?.webViewOpenEmail(clearEmail(it)) ?: true
                } else {
                    if (isValidPhone(it)) {
                        openLink?.webViewOpenPhone(clearPhone(it), it.contains(Type.sms.value))
                            ?: true
                    } else {
                        // Image links and other unmatched special URLs return true without a
                        // callback. One case is "fax:123", whose prefix clearPhone keeps, so it
                        // fails the phone check.
                        true
                    }
                }
            } else {
                openLink?.webViewOpenLink(url) ?: true
            }
        } ?: run {
            return true
        }
    }

    private fun isValidEmail(target: CharSequence?): Boolean =
        if (target.isNullOrEmpty()) {
            false
        } else {
            android.util.Patterns.EMAIL_ADDRESS.matcher(clearEmail(target)).matches()
        }

    private fun isValidPhone(target: CharSequence): Boolean =
        PhoneNumberUtils.isGlobalPhoneNumber(clearPhone(target))

    private fun clearEmail(target: CharSequence): String =
        target.toString().replace(Type.mailto.value, "")

    private fun clearPhone(target: CharSequence): String =
        target.toString().replace(Type.tel.value, "")
            .replace(Type.sms.value, "")
            .replace(Type.callto.value, "")

    /**
     * The validateLink result is discarded and the method always returns false.
     */
    fun onCreateWindow(url: String?): Boolean {
        validateLink(url)
        return false
    }

    enum class Type(val value: String) {
        jpg(".jpg"),
        png(".png"),
        tel("tel:"),
        mailto("mailto:"),
        callto("callto:"),
        sms("sms:"),
        fax("fax:")
    }

    abstract class OpenLink {
        abstract fun webViewOpenLink(url: String?): Boolean
        abstract fun webViewOpenEmail(email: String?): Boolean
        abstract fun webViewOpenPhone(phone: String?, isSms: Boolean): Boolean
    }
}
