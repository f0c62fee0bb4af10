package com.alrador.authentication.interfaces

/**
 * Receives the user data once an authentication provider has signed the user in
 */
interface OnAuthenticationListener {
    fun onSuccess(email: String, password: String, name: String?, image: String?)
}
