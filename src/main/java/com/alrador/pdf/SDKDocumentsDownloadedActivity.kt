/*
 * Lists the documents kept in preferences whose files are on the device, and lets the user open
 * one or, in edit mode, delete it. The list is read once, filtered to downloaded documents and
 * given to the adapter, which reports taps, deletions and image requests back through its Listener
 * methods. Deleting removes the file, drops the entry from the list, writes the list back to
 * preferences and refreshes the rows and the empty label.
 */
package com.alrador.pdf

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alrador.imageloadingsdk.load
import com.alrador.pdf.components.SDKDocumentVerticalListAdapter
import com.alrador.pdf.manager.SDKDocument
import com.alrador.pdf.manager.SDKPreferences

class SDKDocumentsDownloadedActivity : AppCompatActivity(), SDKDocumentVerticalListAdapter.Listener {

    private val preferences by lazy { SDKPreferences(this) }

    /**
     * The setter refreshes the edit button and the adapter, so it must not be assigned before
     * setContentView.
     */
    private var editMode: Boolean = false
        set(value) {
            field = value
            updateView()
        }

    /**
     * Computed once; later changes to preferences are not reread while this activity lives.
     */
    private val savedDocuments: MutableList<SDKDocument> by lazy {
        preferences.savedDocuments.filter { document -> document.isDownloaded(this) }.toMutableList()
    }

    private val adapter: SDKDocumentVerticalListAdapter by lazy {
        SDKDocumentVerticalListAdapter(this, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sdk_documents)
        editMode = false
        findViewById<AppCompatTextView>(R.id.pageTitle).setText(R.string.downloaded)
        findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.editButton).visibility = if (savedDocuments.isEmpty()) View.GONE else View.VISIBLE
        findViewById<AppCompatTextView>(R.id.editButton).setOnClickListener { editMode = !editMode }
        findViewById<RecyclerView>(R.id.documentsList).adapter = adapter.apply { documents = savedDocuments }
        findViewById<AppCompatTextView>(R.id.emptyView).visibility = if (savedDocuments.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun adapterLoadImage(imageView: ImageView?, url: String?) {
        // Cleared first so a reused row does not keep its previous image.
        imageView?.setImageDrawable(null)
        imageView?.let {
            it.load(url)
        }
    }

    override fun adapterOnTapDocument(document: SDKDocument) {
        SDKDocumentActivity.startActivity(this, document)
    }

    override fun adapterOnDeleteDocument(document: SDKDocument) {
        document.deleteFile(this)
        savedDocuments.remove(document)
        // What is saved is this filtered list, so stored entries whose files were absent also
        // leave preferences.
        preferences.save(savedDocuments)
        adapter.notifyDataSetChanged()
        findViewById<AppCompatTextView>(R.id.emptyView).visibility = if (savedDocuments.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateView() {
        findViewById<AppCompatTextView>(R.id.editButton).text = if (editMode) "Cancelar" else "Editar"
        adapter.editMode = editMode
    }
}
