/*
 * OkHttp interceptor that puts an HTTP Basic Authorization header, built once from an email and
 * password, on every request before passing it down the chain.
 */
package com.dalrotor.core.request

import java.io.IOException

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    private var credentials: String? = null

    constructor()

    constructor(userEmail: String, userPassword: String) {
        // Credentials.basic produces "Basic " followed by the base64 of email:password.
        this.credentials = Credentials.basic(userEmail, userPassword)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authenticatedRequest = request.newBuilder()
                .header("Authorization", credentials!!).build()
        return chain.proceed(authenticatedRequest)
    }
}
