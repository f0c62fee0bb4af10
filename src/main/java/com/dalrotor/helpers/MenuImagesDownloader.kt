/*
 * Downloads each URL in the list, one at a time, into the parent of the cache directory, naming
 * each file by the MD5 of its URL plus ".png". load creates the Retrofit service and starts the
 * chain. Each download, whether it succeeds or fails, calls loadNext on the main thread, and once
 * the index passes the end, the completion callback runs. currentIndex is kept across calls, so a
 * second load continues from where the index stands; after a full run it calls completion at once.
 */
package com.dalrotor.helpers

import android.content.Context

import com.dalrotor.core.utils.toMD5

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

import okio.buffer
import okio.sink
import okio.source

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class MenuImagesDownloader(val list: List<String>) {
    /**
     * Starts at -1 so that the first increment in loadNext gives index 0.
     */
    private var currentIndex = -1

    private val disposables = CompositeDisposable()
    private var service: RetrofitInterface? = null

    fun destroy() {
        // Disposing the tracked subscription stops the chain, so a pending download never advances
        // and completion is not called.
        disposables.clear()
    }

    fun load(context: Context, completion: () -> Unit) {
        service = getInstance().create(RetrofitInterface::class.java)
        loadNext(context, completion)
    }

    private fun loadNext(context: Context, completion: () -> Unit) {
        currentIndex += 1
        // With an empty list, the first call gives index 0 >= 0 and completion runs at once.
        if (completed()) {
            completion.invoke()
            return
        }

        val url = list[currentIndex]
        val parentPath = context.cacheDir.parent
        val filename = url.toMD5() + ".png"
        val outputFile = File(parentPath, filename)
        var disposable: Disposable? = null
        try {
            // The copy runs on the io thread inside map. Both the success and the error handlers
            // move to the next index, so one failing URL does not stop the rest.
            disposable = service?.getImage(url)?.subscribeOn(Schedulers.io())?.map {
                // If copyToFile returns null, RxJava 2's map signals an error, which still goes to
                // the error handler and advances.
                copyToFile(it.byteStream(), outputFile)
            }?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                loadNext(context, completion)
            }, {
                loadNext(context, completion)
            })
        } catch (e: Exception) {
            // A failed request setup is ignored; nothing is tracked for it
        }

        // Tracked so that destroy can dispose of the download that is in flight.
        if (disposable != null) disposables.add(disposable)
    }

    private fun completed(): Boolean {
        return currentIndex >= list.size
    }

    private fun getInstance(): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://wp1.site.example/wp-json/shout/v2/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    /**
     * Returns outputFile on success, and null for a null stream or an IOException. The nested use
     * calls close both streams even when the write fails.
     */
    private fun copyToFile(inputStream: InputStream?, outputFile: File): File? {
        if (inputStream == null) return null

        var result: File? = null
        try {
            val source = inputStream.source().buffer()
            val sink = outputFile.sink().buffer()
            source.use { input ->
                sink.use { output ->
                    output.writeAll(input)
                }
            }
            result = outputFile
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    interface RetrofitInterface {
        @GET
        fun getImage(@Url url: String): Observable<ResponseBody?>?
    }

}
