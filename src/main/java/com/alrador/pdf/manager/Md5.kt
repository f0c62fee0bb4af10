/*
 * Hashes a string's bytes with MD5 and renders the digest as 32 lowercase hex characters.
 */
package com.alrador.pdf.manager

import java.security.MessageDigest

fun String.toMD5(): String {
    val digest = MessageDigest.getInstance("MD5").digest(toByteArray())
    return digest.toHex()
}

fun ByteArray.toHex(): String {
    return joinToString("") { byte -> "%02x".format(byte) }
}
