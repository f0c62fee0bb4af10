/*
 * Opens a document link passed in the launching intent. It builds a document record from the link,
 * starts its download with a lazily made download manager, and shows the document in a fragment
 * once the manager reports completion. The manager's create is called in onCreate and its destroy
 * in onDestroy, bracketing the activity's life.
 */
package com.dalrotor.ui.pdf

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alrador.pdf.SDKDocumentActivity
import com.alrador.pdf.SDKDocumentFragment
import com.alrador.pdf.manager.SDKDocument
import com.alrador.pdf.manager.SDKDownloadManager
import com.alrador.pdf.manager.toMD5

import java.util.Date

class PDFViewerActivity : SDKDocumentActivity() , SDKDownloadManager.Listener{

    companion object {
        /**
         * The link travels under the DOCUMENT_URL key, which onCreate reads back.
         */
        fun newIntent(context: Context, url: String): Intent {
            val intent = Intent(context, PDFViewerActivity::class.java)
            intent.putExtra("DOCUMENT_URL", url)
            return intent
        }
    }

    private var document : SDKDocument? = null
    private val downloader: SDKDownloadManager by lazy { SDKDownloadManager(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloader.create(this)
        val url = intent.extras?.getString("DOCUMENT_URL")
        showLoader()
        url?.let { url ->
            // The id goes into the file name, so it is the link's digest, which holds no slashes.
            document = SDKDocument(
                url.toMD5(),
                url,
                Date().toString(),
                url,
                url,
                null
            )
            document?.let { it.downloadId = downloader.download(this, it) }
        }
    }

    override fun onDestroy() {
        downloader.destroy(this)
        super.onDestroy()
    }

    /**
     * The loader stays shown until this callback. With no link in the intent, no document exists
     * and nothing is presented.
     */
    override fun downloadComplete() {
        document?.let {
            presentFragment(SDKDocumentFragment.newInstance(it))
            hideLoader()
        }
    }

}
