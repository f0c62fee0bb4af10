/*
 * Holds helpers the sign-in code shares: md5 hashes a string to fixed-width hex text,
 * createPostParams builds a request body map, and the two validators check form input in a fixed
 * order and call exactly one of their callbacks.
 */
package com.alrador.authentication.utils

import android.content.Context
import android.text.TextUtils
import com.alrador.authentication.R
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Common authentication utilities: hashing and form validation
 *
 */
class AuthenticationUtils {

    fun md5(string:String): String {
        val md = MessageDigest.getInstance(Constants.MD5_KEY)
        // Sign 1 keeps the number positive; radix 16 drops leading zeros, so padding to 32
        // restores them, e.g. a digest starting with byte 0x0f prints as f... and is padded back
        // to 0f....
        return BigInteger(Constants.MD5_SIGN_NUM, md.digest(string.toByteArray()))
            .toString(Constants.MD5_RADIX)
            .padStart(Constants.MD5_LENGTH, Constants.MD5_PAD)
    }

    /**
     * Function to create the post params map
     *
     */
    fun createPostParams(email: String, username: String, password: String): Map<String, String> {
        val postParams = HashMap<String, String>()
        postParams["email"] = email
        postParams["username"] = username
        postParams["password"] = password
        // The username is sent as both username and first_name.
        postParams["first_name"] = username
        return postParams
    }

    /**
     * Function to validate the login form
     *
     */
    fun validateLogin(
        context: Context,
        email: String,
        password: String,
        success: () -> Unit,
        failure: (String) -> Unit
    ) {
        // The first matching branch wins, so an empty email with a filled password reports
        // emailRequired.
        when {
            email.isEmpty() && password.isEmpty() -> {
                failure(context.getString(R.string.requiredFields))
            }
            email.isEmpty() -> {
                failure(context.getString(R.string.emailRequired))
            }
            password.isEmpty() -> {
                failure(context.getString(R.string.passwordRequired))
            }
            !isInputValid(PatternType.EMAIL, email) -> {
                failure(context.getString(R.string.invalidEmail))
            }
            else -> success()
        }
    }

    /**
     * Function to validate the registration form
     *
     */
    fun validateRegister(
        context: Context,
        email: String,
        password: String,
        confirmPassword: String,
        success: () -> Unit,
        failure: (String) -> Unit
    ) {
        when {
            email.isEmpty() && password.isEmpty() && confirmPassword.isEmpty() -> {
                failure(context.getString(R.string.requiredFields))
            }
            email.isEmpty() -> {
                failure(context.getString(R.string.emailRequired))
            }
            // One empty password field is enough to fail here, before the email format is checked.
            password.isEmpty() || confirmPassword.isEmpty() -> {
                failure(context.getString(R.string.passwordRequired))
            }
            !isInputValid(PatternType.EMAIL, email) -> {
                failure(context.getString(R.string.invalidEmail))
            }
            // Reached only with a well-formed email; e.g. abc and abd fail with passwordMatch.
            !password.isEmpty() && !confirmPassword.isEmpty() && !TextUtils.equals(password, confirmPassword) -> {
                failure(context.getString(R.string.passwordMatch))
            }
            else -> success()
        }
    }

}
