/*
 * String and Context extensions: HTML to plain text, and the app's version read from
 * PackageManager.
 */
package com.dalrotor.core.utils

import android.content.Context
import android.content.pm.PackageInfo

import androidx.core.content.pm.PackageInfoCompat
import androidx.core.text.HtmlCompat

fun String.fromHtml(): String{
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}

fun Context.appVersion(): String {
    val info: PackageInfo = this.packageManager.getPackageInfo(packageName, 0);
    // The long version code is cut to Int, so version name "1.2" with code 15 gives "1.2 (15)".
    val longCode = PackageInfoCompat.getLongVersionCode(info).toInt()
    return "${info.versionName} (${longCode})"
}

fun Context.getAppVersionName(): String {
    return this.packageManager.getPackageInfo(packageName, 0).versionName
}
