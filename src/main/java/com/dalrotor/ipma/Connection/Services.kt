/*
 * Runs one uncached Volley GET for a URL and passes the body to the callback, or "" on any error,
 * after the queue has been stopped.
 */
package com.dalrotor.ipma.Connection

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.dalrotor.ipma.utils.Callback

fun getService(context: Context, url: String, callback: Callback<String>) {
    // Each call builds its own queue, which both listeners stop once the single request ends.
    val requestQueue = Volley.newRequestQueue(context)
    val sr = StringRequest(Method.GET, url, Response.Listener<String> { response ->
        requestQueue.stop()
        callback.onComplete(response)
    }, Response.ErrorListener { _ ->
        requestQueue.stop()
        callback.onComplete("")
        Log.d("error", "Unable to connect")
    })
    // Timeout is 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
    sr.retryPolicy = DefaultRetryPolicy(
        30000,
        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    )
    sr.setShouldCache(false)
    requestQueue.add(sr)

}
