/*
 * Describes one remote PDF and tracks whether its local copy, fetched through the system
 * DownloadManager, is complete. The local path comes from the MD5 of the link plus the id.
 * Download state is read back through downloadId, and the expected size comes from an HTTP HEAD
 * request on an IO thread. Completeness checks compare the file length with that size when it is
 * known, or otherwise just require a non-empty file.
 */
package com.alrador.pdf.manager

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class SDKDocument(
    var id: String,
    var title: String,
    var date: String,
    var description: String,
    var link: String,
    var thumbnail: String?,
    var downloadId: Long = -1
) {
    var currentPackage: String = ""
    /**
     * Stays -1 until updateFileSize succeeds; until then, the checks only require a non-empty
     * file.
     */
    private var fileSize: Long = -1

    private val filename: String
        get() = link.toMD5()

    internal fun getStatus(context: Context): Int {
        // -1 stands for no enqueued download, or for an id the DownloadManager has no row for.
        if (downloadId < 0) return -1
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)

        val cursor: Cursor = downloadManager.query(query)
        return cursor.use {
            if (it.moveToFirst()) {
                it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS))
            } else {
                -1
            }
        }
    }

    fun isDownloaded(context: Context): Boolean {
        val file = file(context)
        val status = getStatus(context)
        // Needs both a matching file and a successful status; e.g. with fileSize 5000, a 4999-byte
        // file fails even when the status is successful.
        return file.exists() &&
                (fileSize > 0 && file.length() == fileSize ||
                fileSize <= 0 && file.length() > 0) && isCompleted(status)
    }

    fun file(context: Context): File {
        val directory = ContextCompat.getExternalFilesDirs(context, null).first()
        return File(directory, filename + id + PDF_FILE_EXTENSION)
    }

    fun isCompleted(context: Context, block: (Boolean) -> Unit): Disposable {
        val file = file(context)
        if (!file.exists()) {
            block(false)
            return Observable.just(0).subscribe()
        }

        val status = getStatus(context)
        // The running state is read now, before the size request, and the later check uses this
        // snapshot.
        val isRunning = isRunning(status)
        if (isCompleted(status) && (fileSize > 0 && file.length() == fileSize || fileSize <= 0 && file.length() > 0)) {
            block(true)
            return Observable.just(0).subscribe()
        }
        // Otherwise the size is fetched from the server. The callback gets true when the file
        // length matches that size, or when the file is non-empty and no size is given, provided
        // the download was not running. A failed request reports false.
        return Observable.just(link).subscribeOn(Schedulers.io())
            .map { getFileSize(URL(it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                (it > 0 && file.length() == it || it <= 0 && file.length() > 0) &&
                        !isRunning
            }
            .subscribe(
                { block(it) },
                { block(false) })
    }

    fun updateFileSize(completion: () -> Unit): Disposable {
        return Observable.just(link)
            .subscribeOn(Schedulers.io())
            .map { getFileSize(URL(it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Set only on success; errors go to the empty handler, which leaves fileSize
                    // unchanged and skips completion.
                    fileSize = it
                    completion()
                },
                {})
    }

    fun deleteFile(context: Context): Boolean {
        val file = file(context)
        if (file.exists()) {
            return file.delete()
        }
        return false
    }

    private fun getFileSize(url: URL): Long {
        var result: Long = -1
        var connection: URLConnection? = null
        try {
            connection = url.openConnection()
            if (connection is HttpURLConnection) {
                // HEAD asks for headers only, so the size is learned without downloading the body.
                connection.requestMethod = "HEAD"
            }
            connection.getInputStream()
            var length = connection.contentLength.toLong()
            // If contentLength is zero or unknown, the raw content-length header is parsed
            // instead; a missing header leaves -1.
            if (length <= 0) {
                val fieldValue = connection.getHeaderField("content-length")
                length = fieldValue?.toLong() ?: -1
            }

            result = length
        } catch (e: IOException) {
            // I/O failures surface as RuntimeException, which the Rx chains in the callers deliver
            // to their error handlers.
            throw RuntimeException(e)
        } finally {
            if (connection is HttpURLConnection) {
                connection.disconnect()
            }
        }
        return result
    }

    /**
     * The documents are equals if they have the same id
     * @param other the other document object
     * @return true if both have the same id
     */
    override fun equals(other: Any?): Boolean {
        return (other is SDKDocument) && other.id == id
    }

    /**
     * From the id alone, as equals, so equal documents hash alike.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        private const val PDF_FILE_EXTENSION = ".pdf"

        private fun isCompleted(status: Int) = status == DownloadManager.STATUS_SUCCESSFUL
        internal fun isPending(status: Int) = status == DownloadManager.STATUS_PENDING
        internal fun isRunning(status: Int) = status == DownloadManager.STATUS_RUNNING
        internal fun isPaused(status: Int) = status == DownloadManager.STATUS_PAUSED
    }

}
