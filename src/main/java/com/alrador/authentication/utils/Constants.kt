/*
 * Holds the settings md5 needs for 32-digit hex output and the field names the Facebook request
 * asks for and reads.
 */
package com.alrador.authentication.utils

/**
 * Object class holding application constants
 */
object Constants {

    const val MD5_KEY = "MD5"
    const val MD5_SIGN_NUM = 1
    const val MD5_RADIX = 16
    const val MD5_LENGTH = 32
    const val MD5_PAD = '0'
    const val FACEBOOK_FIELDS = "id, email, first_name, last_name"
    const val FIELDS_KEY = "fields"
    const val FACEBOOK_EMAIL = "email"
    const val FACEBOOK_FIRST_NAME = "first_name"
    const val FACEBOOK_LAST_NAME = "last_name"
}
