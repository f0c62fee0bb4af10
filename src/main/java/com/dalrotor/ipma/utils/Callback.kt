/*
 * Declares a one-method listener that receives a single result of type T.
 */
package com.dalrotor.ipma.utils

interface Callback<T> {
    fun onComplete(result: T)
}
