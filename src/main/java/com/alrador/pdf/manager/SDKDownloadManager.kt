/*
 * Enqueues document downloads with the system DownloadManager and notifies a listener when
 * completion broadcasts arrive. create registers the receiver and destroy unregisters it, so
 * destroy must follow create on the same activity.
 */
package com.alrador.pdf.manager

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build

class SDKDownloadManager(var listener: Listener) {

    interface Listener {
        fun downloadComplete()
    }

    fun download(context: Context, document: SDKDocument): Long {
        val documentUri = Uri.parse(document.link)
        // The file is saved straight to the document's own file path, and only over unmetered,
        // non-roaming networks.
        val request = DownloadManager.Request(documentUri)
            .setTitle(document.title)
            .setDescription("Downloading...")
            .setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE
            )
            .setDestinationUri(Uri.fromFile(document.file(context)))
            .setAllowedOverMetered(false)
            .setAllowedOverRoaming(false)
        // setRequiresCharging exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresCharging(false)
        }
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        return downloadManager!!.enqueue(request)
    }

    fun create(activity: Activity) {
        activity.registerReceiver(
            onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    fun destroy(activity: Activity) {
        activity.unregisterReceiver(onDownloadComplete)
    }

    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        // Every completion broadcast triggers the listener, whichever download finished.
        override fun onReceive(context: Context?, intent: Intent) {
            listener.downloadComplete()
        }
    }

}
