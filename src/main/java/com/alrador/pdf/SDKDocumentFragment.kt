/*
 * Shows one document as a PDF inside a fragment, downloading it first when no local copy exists.
 * The document travels as JSON in the fragment arguments and is parsed once on first use. Each
 * attempt, first or from retry, shows the loading view and either opens the local file or has
 * PdfClient fetch the link through the shared Retrofit instance and write it to that file. Every
 * outcome reaches loadPdfFile, which shows the failed view for a null or absent file and otherwise
 * hands the file to the viewer.
 */
package com.alrador.pdf

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.alrador.pdf.manager.SDKDocument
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
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class SDKDocumentFragment : Fragment() {

    companion object {

        private val LOG = SDKDocumentFragment::class.java.simpleName

        fun printError(message: String) {
        }

        /**
         * @param document: The document to be presented.
         * @return Instance of the documents fragment.
         */
        fun newInstance(document: SDKDocument) =
            SDKDocumentFragment().apply {
                // Kept in the arguments, as JSON, so a fragment the system recreates has it too.
                arguments = Bundle().apply { putString(DOCUMENT_EXTRA, Gson().toJson(document)) }
            }

        private const val DOCUMENT_EXTRA = "EXTRA_SDK_DOCUMENT_KEY"
    }

    /**
     * Parsed lazily from the JSON stored by newInstance; requireArguments throws if the fragment
     * was built without arguments, so create it through newInstance.
     */
    val document: SDKDocument by lazy {
        Gson().fromJson(requireArguments().getString(DOCUMENT_EXTRA), SDKDocument::class.java)
    }
    private var mainView: View? = null
    /**
     * Holds the in-flight download subscription so it can be cancelled before a new attempt or
     * when the view goes away.
     */
    var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        mainView = inflater.inflate(R.layout.fragment_sdk_document, container, false)
        mainView?.findViewById<TextView>(R.id.retryButton)?.setOnClickListener {
            presentData()
        }
        presentData()
        return mainView!!
    }

    private fun presentData() {
        // activityView serves as the loading state: it is shown here and hidden only by the
        // viewer's onLoad.
        mainView?.findViewById<LinearLayout>(R.id.activityView)?.visibility = View.VISIBLE
        mainView?.findViewById<LinearLayout>(R.id.failedView)?.visibility = View.GONE
        presentPdf()
    }

    private fun presentFailedView() {
        mainView?.findViewById<LinearLayout>(R.id.failedView)?.visibility = View.VISIBLE
        mainView?.findViewById<LinearLayout>(R.id.activityView)?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Disposing the download here stops its callback from running loadPdfFile after the view
        // is gone.
        disposables.clear()
        super.onDestroyView()
    }

    private fun presentPdf() {
        // Cancels a download left from an earlier attempt so two callbacks cannot both load the
        // viewer.
        disposables.clear()
        val file = document.file(context!!)
        if (file.exists()) {
            loadPdfFile(file)
            return
        }
        val client = PdfClient(object: PdfClient.Callback {
            override fun onPdfLoadFinished(file: File?) {
                loadPdfFile(file)
            }
        })
        val disposable = client.load(context!!, document)
        if (disposable != null) disposables.add(disposable)
    }

    private fun loadPdfFile(file : File?) {
        // A failed download or missing file ends here with the failed view, from which the user
        // can retry.
        if (file == null || !file.exists()) {
            presentFailedView()
            return
        }
        mainView?.findViewById<LinearLayout>(R.id.activityView)?.visibility = View.VISIBLE
        // onLoad hides the loading and failed views once the document has rendered; onError
        // switches to the failed view.
        mainView?.findViewById<PDFView>(R.id.pdfView)
            ?.fromFile(file)
            ?.defaultPage(0)
            ?.enableSwipe(true)
            ?.swipeHorizontal(false)
            ?.enableDoubletap(true)
            ?.enableAntialiasing(true)
            ?.onError{ presentFailedView() }
            ?.onLoad { _ ->
                mainView?.findViewById<LinearLayout>(R.id.activityView)?.visibility = View.GONE
                mainView?.findViewById<LinearLayout>(R.id.failedView)?.visibility = View.GONE
            }
            ?.enableAnnotationRendering(true)
            ?.scrollHandle(DefaultScrollHandle(context))
            ?.spacing(16)
            ?.load()
    }

    private class PdfClient(val callback: Callback) {
        interface RetrofitInterface {
            @GET
            fun getPdf(
                @Url fileUrl: String
            ): Observable<ResponseBody>
        }

        interface Callback {
            fun onPdfLoadFinished(file: File?)
        }

        fun load(context: Context, document: SDKDocument?): Disposable? {
            // With a local copy the callback fires synchronously and null is returned, as there is
            // nothing to dispose.
            val file = document!!.file(context)
            if (file.exists()) {
                callback.onPdfLoadFinished(file)
                return null
            }
            val api = RetrofitClient.instance?.create(
                RetrofitInterface::class.java
            )
            // With @Url, Retrofit requests document.link as given when it is an absolute URL, so
            // the base URL only serves relative links.
            val pdf = api?.getPdf(document.link)
            // Work is subscribed on the IO scheduler and results are observed on the main thread,
            // so the callback can touch views.
            return pdf?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map {
                    try {
                        // createNewFile returns false when the file already exists, giving null
                        // instead of overwriting; in RxJava 2 a null from map becomes an error, so
                        // the error handler still passes null to the callback.
                        if (file.createNewFile()) {
                            copyToFile(it.byteStream(), file)
                        } else null
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }
                ?.subscribe({ dFile ->
                    callback.onPdfLoadFinished(dFile)
                }, { throwable ->
                    callback.onPdfLoadFinished(null)
                    printError(throwable.localizedMessage ?: "Error - $throwable")
                })
        }

        private fun copyToFile(inputStream: InputStream?, outputFile: File) : File? {
            if (inputStream == null) return null
            try {
                // The nested use blocks close both source and sink, even when writeAll throws.
                val source = inputStream.source().buffer()
                val sink = outputFile.sink().buffer()
                source.use {
                    sink.use {
                        it.writeAll(source)
                    }
                }
                return outputFile
            } catch (e: IOException) {
                e.printStackTrace()
                // Remove the partial download so a retry fetches it again
                outputFile.delete()
            }
            return null
        }
    }

    object RetrofitClient {

        private var retrofit: Retrofit? = null

        val instance: Retrofit?
            get() {
                // Built once on first access and reused by every later download.
                if (retrofit == null) {
                    val baseUrl = "https://pdf-host.example/"
                    retrofit = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                }
                return retrofit
            }
    }

}
