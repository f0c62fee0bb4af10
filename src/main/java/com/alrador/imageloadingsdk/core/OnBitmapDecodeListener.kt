/*
 * Callback pair for a decode result: onSuccess receives the decoded value, while onFailed carries
 * no detail.
 */
package com.alrador.imageloadingsdk.core

interface OnBitmapDecodeListener<T> {
    fun onSuccess(value: T)
    fun onFailed()
}
