/*
 * Signs users in through Facebook: buildClient makes the callback manager, and after a login
 * result fetchUser asks the Graph API for the user's email and names, then hands the email, hashed
 * email, full name and a profile picture link to the listener. The fetched values sit in the
 * object's shared fields, which each response overwrites, and logout signs out through the login
 * manager.
 */
package com.alrador.authentication.services

import android.os.Bundle
import android.text.TextUtils
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.internal.ImageRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.alrador.authentication.interfaces.OnAuthenticationListener
import com.alrador.authentication.utils.AuthenticationUtils
import com.alrador.authentication.utils.Constants
import org.json.JSONException

/**
 * Singleton handling Facebook authentication
 */
object FacebookService {

    private var sEmail: String? = null
    private var sUserName: String? = null
    private var sProfilePhoto: String? = null

    fun buildClient():CallbackManager {
        return CallbackManager.Factory.create()
    }

    /**
     * Fetches the user's email, name and avatar and passes them to the listener
     */
    fun fetchUser(loginResult: LoginResult, listener: OnAuthenticationListener) {
        // The callback runs only after executeAsync below sends the request and a response
        // arrives; a null response or body skips the listener.
        val request: GraphRequest = GraphRequest.newMeRequest(
            loginResult.accessToken
        ) { _, response ->
            if (null != response && response.jsonObject != null) {
                // A missing field makes getString throw JSONException, so the listener is not
                // called.
                try {
                    sEmail = response.jsonObject.getString(Constants.FACEBOOK_EMAIL)
                    // Joins the names with one space, e.g. Ann and Lee give Ann Lee.
                    sUserName = response.jsonObject.getString(Constants.FACEBOOK_FIRST_NAME) +
                            " " + response.jsonObject.getString(
                        Constants.FACEBOOK_LAST_NAME
                    )

                    val profile: Profile = Profile.getCurrentProfile()
                    sProfilePhoto = ImageRequest.getProfilePictureUri(profile.id, 400, 400).toString()
                    if (!TextUtils.isEmpty(sEmail)) {
                        // The MD5 of the email is used as the password
                        listener.onSuccess(
                            sEmail!!,
                            AuthenticationUtils().md5(sEmail!!),
                            sUserName,
                            sProfilePhoto)
                    }
                } catch (e: JSONException) {
                    println(e.message)
                }
            }
        }
        val parameters = Bundle()
        parameters.putString(Constants.FIELDS_KEY, Constants.FACEBOOK_FIELDS)
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Enables logout from the application
     */
    fun logout(success: () -> Unit) {
        // success runs right after logOut returns, on the caller's thread.
        LoginManager.getInstance().logOut()
        success()
    }

}
