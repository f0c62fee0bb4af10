/*
 * Maps a string such as an image URL to a cache file named by its MD5 hex, and loads that file as
 * a Drawable if it exists.
 */
package com.dalrotor.core.utils

import android.content.Context
import android.graphics.drawable.Drawable

import java.io.File
import java.security.MessageDigest

fun String.toMD5(): String {
    return MessageDigest.getInstance("MD5").digest(this.toByteArray()).toHex()
}

fun ByteArray.toHex(): String {
    // Each byte becomes two lowercase hex digits, so a 16-byte MD5 digest gives 32 characters.
    return joinToString("") { "%02x".format(it) }
}

fun String.cacheFile(context: Context): File {
    // Placed in the parent of cacheDir, not inside the cache directory itself.
    return File(context.cacheDir.parent, "${this.toMD5()}.png")
}

fun File.drawable(): Drawable? {
    if (this.exists()) {
        return Drawable.createFromPath(this.path)
    }
    return null
}
