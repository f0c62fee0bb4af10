/*
 * Shows an SDKDocument in a fragment. startActivity serialises the document to JSON with Gson into
 * an intent extra, and onCreate parses it back and presents an SDKDocumentFragment. Fragment code
 * can call showLoader and hideLoader to toggle the progress bar.
 */
package com.alrador.pdf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.alrador.pdf.manager.SDKDocument

open class SDKDocumentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sdk_document)

        findViewById<View>(R.id.backButton).setOnClickListener { finish() }

        val sdkDocumentJson = intent.extras?.getString(URL_EXTRA)

        // Without the extra, or if parsing yields null, no fragment is presented and only the back
        // button works.
        sdkDocumentJson?.let {
            val document = Gson().fromJson(it, SDKDocument::class.java)
            document?.let { doc -> presentFragment(SDKDocumentFragment.newInstance(doc)) }
        }
    }

    fun presentFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.replace(R.id.fragmentContent, fragment)
        // This back stack entry is never popped by the back key, since onBackPressed finishes the
        // activity instead.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onBackPressed() {
        finish()
    }

    fun showLoader() {
        // The ?. skips the change when the current layout has no such view.
        findViewById<ProgressBar>(R.id.downloaderLoadingView)?.visibility = View.VISIBLE
    }

    fun hideLoader() {
        findViewById<ProgressBar>(R.id.downloaderLoadingView)?.visibility = View.GONE
    }

    companion object {

        /**
         * startActivity and onCreate must use this same key to write and read the JSON.
         */
        private const val URL_EXTRA = "EXTRA_SDK_DOCUMENT_KEY"
        fun startActivity(context: Context, document: SDKDocument) {
            val intent = Intent(context, SDKDocumentActivity::class.java)
            intent.putExtra(URL_EXTRA, Gson().toJson(document))
            context.startActivity(intent)
        }
    }
}
