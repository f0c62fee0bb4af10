/*
 * Signs users in through Google: buildClient makes a sign-in client that also asks for the email,
 * fetchUser turns the finished sign-in task into the listener call, and logout signs out through a
 * GoogleApiClient and reports the outcome by callback. Nothing is kept between calls.
 */
package com.alrador.authentication.services

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.alrador.authentication.interfaces.OnAuthenticationListener
import com.alrador.authentication.utils.AuthenticationUtils

/**
 * Singleton handling Google authentication
 */
object GoogleService {

    fun buildClient(context: Context): GoogleSignInClient {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        return GoogleSignIn.getClient(context, gso)
    }

    /**
     * Returns a callback with the user information
     */
    fun fetchUser(
        completedTask: Task<GoogleSignInAccount>,
        listener: OnAuthenticationListener
    ) {
        try {
            // getResult throws ApiException when sign-in failed, which is handled below; a null
            // account ends the call quietly.
            val account = completedTask.getResult(ApiException::class.java) ?: return
            val user = account.email
            // With no display name, the email stands in as the name.
            val username =
                if (!TextUtils.isEmpty(account.displayName)) account.displayName else user
            val avatar = if (!TextUtils.isEmpty(
                    "${account.photoUrl}"
                )
            ) "${account.photoUrl}" else ""

            // The listener fires only when the account has an email, which is also hashed to form
            // the password.
            user?.let {
                listener.onSuccess(it,
                    AuthenticationUtils().md5(it),
                    username,
                    avatar)
            }

        } catch (ex: ApiException) {
            println(ex.message)
        }
    }

    /**
     * Enables logout from the application
     */
    fun logout(
        googleApiClient: GoogleApiClient,
        success: () -> Unit,
        failed: (String) -> Unit
    ) {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(object :
            ResultCallback<Status> {
            override fun onResult(status: Status) {
                // Only success, cancel and interrupt are handled; any other status calls neither
                // callback.
                when {
                    status.isSuccess -> success()
                    status.isCanceled || status.isInterrupted -> {
                        // The string template turns a null message into the text null, so failed
                        // always gets a string.
                        failed("${status.statusMessage}")
                    }
                }
            }
        })
    }

}
