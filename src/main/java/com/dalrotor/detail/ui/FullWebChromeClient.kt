/*
 * A plain WebChromeClient subclass with no overrides, so every callback keeps its default
 * behavior.
 */
package com.dalrotor.detail.ui

import android.webkit.WebChromeClient

internal class FullWebChromeClient : WebChromeClient()
