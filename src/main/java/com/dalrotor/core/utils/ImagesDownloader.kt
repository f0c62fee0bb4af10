/*
 * Downloads a list of image URLs one after another into the files given by cacheFile, then reports
 * once through the completion callback. load builds the Retrofit service and starts loadNext.
 * loadNext advances currentIndex, fetches the current URL on the IO scheduler and writes it to
 * disk. Back on the main thread, it calls itself again whether the fetch succeeded or failed. Any
 * failure sets successful to false, so completion receives true only if no download reached the
 * error handler. destroy clears the subscriptions and ends the chain.
 */
package com.dalrotor.core.utils

import android.content.Context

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

class ImagesDownloader(val list: List<String>) {

    interface RetrofitInterface {
        @GET
        fun getImage(@Url url: String): Observable<ResponseBody>
    }

    private var service: ImagesDownloader.RetrofitInterface? = null
    private val disposables = CompositeDisposable()
    /**
     * Starts at -1 because loadNext increments before reading, so the first item used is index 0.
     */
    private var currentIndex = -1
    /**
     * Set to false on the first failure and never set back to true in this class.
     */
    private var successful = true

    /**
     * Disposing the subscriptions stops pending downloads, and the completion callback is then not
     * delivered.
     */
    fun destroy() {
        disposables.clear()
    }

    fun load(context: Context, completion: (Boolean) -> Unit) {
        // Must be created before loadNext runs, because loadNext dereferences it with !!.
        this.service = getInstance().create(ImagesDownloader.RetrofitInterface::class.java)

        this.loadNext(context, completion)
    }

    private fun loadNext(context: Context, completion: (Boolean) -> Unit) {

        this.currentIndex++

        if (this.completed()) {
            completion(this.successful)
        } else {
            val item = this.list[currentIndex]
            val output = item.cacheFile(context)
            var disposable: Disposable? = null
            try {
                // The next request starts only after the previous one has finished, so files are
                // fetched strictly in list order.
                disposable =
                        this.service!!.getImage(item)
                                .subscribeOn(Schedulers.io())
                                .map { copyToFile(it.byteStream(), output) }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        { this.loadNext(context, completion) },
                                        {
                                            this.successful = false
                                            this.loadNext(context, completion)
                                        }
                                )
            } catch (e: Exception) {

            }

            if (disposable != null) {
                disposables.add(disposable)
            }
        }
    }

    private fun completed(): Boolean {
        return this.currentIndex >= this.list.size
    }

    private fun getInstance(): Retrofit {
        // An absolute URL passed through @Url replaces this base, while a relative one resolves
        // against it.
        return Retrofit.Builder().baseUrl("https://content.example/wp-json/v2/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    private fun copyToFile(inputStream: InputStream?, outputFile: File): File? {
        if (inputStream == null) return null

        try {
            // use closes both the okio source and the sink even if writeAll throws. A null return
            // from here then makes the Rx map fail, which the subscriber counts as a failed
            // download.
            inputStream.source().buffer().use { source ->
                outputFile.sink().buffer().use { sink ->
                    sink.writeAll(source)
                }
            }

            return outputFile

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

}
