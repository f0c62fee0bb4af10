/*
 * Shows a paged list of documents and, for a tapped document that is not yet downloaded, a
 * bottom-sheet preview with a download button that reflects the download's live state. The list
 * starts from the companion's shared list plus the loader's loaded items, and further pages arrive
 * through a scroll listener gated by two flags. Tapping a document sets currentDocument, which
 * fills the preview and calls updatePreviewButton. That call looks up the saved copy, checks
 * completion, reads the status after a delay and may start progress polling. Downloads and saved
 * copies go through SDKDownloadManager and SDKPreferences, and onDestroy releases every
 * subscription and pending callback.
 */
package com.alrador.pdf

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.alrador.imageloadingsdk.load
import com.alrador.pdf.components.SDKDocumentVerticalListAdapter
import com.alrador.pdf.components.SDKDownloadButton
import com.alrador.pdf.manager.SDKDocument
import com.alrador.pdf.manager.SDKDownloadManager
import com.alrador.pdf.manager.SDKPreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_sdk_documents.*
import java.util.concurrent.TimeUnit

/**
 * Acts as the adapter's listener for taps and image loads, and as the download manager's listener
 * for completion.
 */
class SDKDocumentsActivity : AppCompatActivity(),
    SDKDocumentVerticalListAdapter.Listener,
    SDKDownloadManager.Listener {

    /**
     * Static state shared with whatever opens this screen, so it must be filled before onCreate
     * reads it.
     */
    companion object {
        var loader: SDKDocumentListFragment.SDKDocumentsLoader? = null
        var documents: MutableList<SDKDocument>? = null
    }

    /*
     *  Private Vars
     */

    private val adapter by lazy { SDKDocumentVerticalListAdapter(this, false) }
    private val downloadManager by lazy { SDKDownloadManager(this) }
    private val preferences by lazy { SDKPreferences(this) }
    /**
     * Read from preferences once, on first use. After that the same list is changed in memory and
     * written back whole by saveDocument.
     */
    private val savedDocuments by lazy { preferences.savedDocuments }
    private val disposables = CompositeDisposable()

    private var isLoadingMore = false
    private var isLoadingMoreEnded = false

    private var sheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var runningDisposable: Disposable? = null
    private var completionDisposable: Disposable? = null
    /**
     * Runs the delayed status reads; what is still waiting is dropped in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Hides the dimming background when the sheet collapses, whether by a drag or through the
     * background click handler set in onCreate.
     */
    private val sheetBehaviourCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {

            when (newState) {

                BottomSheetBehavior.STATE_COLLAPSED -> {

                    sheetBackground.visibility = View.GONE
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Only a different value (by equals) refreshes the preview, so tapping the same document again
     * does not rebuild it.
     */
    private var currentDocument: SDKDocument? = null
        set(value) {

            if (field != value) {

                field = value
                updatePreviewContent()
            }
        }

    /*
     *  Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sdk_documents)

        sheetBehavior = BottomSheetBehavior.from(bottomSheet)

        backButton.setOnClickListener { finish() }
        pageTitle.setText(R.string.all)
        emptyView.setText(R.string.empty_publications)

        val recyclerView = findViewById<RecyclerView>(R.id.documentsList)
        // Appends the loader's items to the companion list itself and gives that same list to the
        // adapter. If documents is null, the adapter gets null.
        adapter.documents = documents?.apply { this.addAll(loader?.loadedItems() ?: listOf()) }
        adapter.loadMoreEnabled = true
        recyclerView.adapter = adapter

        val layoutManager = LinearLayoutManager(this)
        documentsList.layoutManager = layoutManager

        setupLoadMore(layoutManager)

        // The empty view checks only the shared list, which already includes the loader's items
        // appended above.
        emptyView.visibility = if (documents?.isNotEmpty() == true) View.GONE else View.VISIBLE

        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehavior?.addBottomSheetCallback(sheetBehaviourCallback)
        sheetBackground.setOnClickListener { sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED }

        // Registers with the download manager so that downloadComplete can be called. onDestroy
        // undoes this.
        downloadManager.create(this)
    }

    override fun onDestroy() {

        // Stops pending file-size updates, status reads and progress polling first, so that none
        // of them touch the views while the activity is being torn down.
        disposables.clear()
        completionDisposable?.dispose()
        runningDisposable?.dispose()
        handler.removeCallbacksAndMessages(null)
        sheetBehavior?.removeBottomSheetCallback(sheetBehaviourCallback)
        downloadManager.destroy(this)
        super.onDestroy()
    }

    /*
     *  Private Methods
     */

    private fun setupLoadMore(layoutManager: LinearLayoutManager) {

        // The listener reads isLoadingMore and isLoadingMoreEnded on each check, so it starts no
        // second page while one is in flight and none after an empty page.
        documentsList.addOnScrollListener(object : PaginationScrollListener(layoutManager) {

            override fun loadMoreItems() {
                loadMoreDocuments()
            }

            override val isLoading: Boolean get() {
                return isLoadingMore
            }

            override val ended: Boolean get() {
                return isLoadingMoreEnded
            }
        })
    }

    /**
     * Does nothing when no loader is set. The flag and the adapter's loading state are set before
     * the request and cleared in its callback, and the last adapter row is redrawn each time.
     */
    private fun loadMoreDocuments() {

        loader?.let { documentsLoader ->

            isLoadingMore = true
            adapter.isLoading = true
            adapter.notifyItemChanged(adapter.itemCount - 1)

            documentsLoader.loadMore { documents ->

                adapter.isLoading = false
                isLoadingMore = false
                adapter.notifyItemChanged(adapter.itemCount - 1)

                // A null result leaves isLoadingMoreEnded unchanged, so a later scroll can try
                // again. An empty list marks the end and stops further loads.
                documents?.let {

                    isLoadingMoreEnded = it.isEmpty()
                    adapter.addMoreItems(it)
                }
            }
        }
    }

    /*
     *  SDKDocumentVerticalListAdapter.Listener
     */

    override fun adapterLoadImage(imageView: ImageView?, url: String?) {

        // Clears the old drawable first, so a reused row does not show the previous image while
        // the new one loads.
        imageView?.setImageDrawable(null)
        imageView?.load(url)
    }

    /**
     * A document with a saved, downloaded copy opens at once. Otherwise the preview is filled, the
     * dimming background is shown, and the sheet expands half a second later.
     */
    override fun adapterOnTapDocument(document: SDKDocument) {

        val savedDocument = savedDocuments.firstOrNull { it.id == document.id }

        if (savedDocument != null && savedDocument.isDownloaded(this)) {

            SDKDocumentActivity.startActivity(this, document)
            return
        }

        currentDocument = document
        sheetBackground.visibility = View.VISIBLE
        Handler().postDelayed( { sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED }, 500)
    }

    override fun adapterOnDeleteDocument(document: SDKDocument) {}

    /**
     * Fills the preview views only when there is a current document, but always goes on to refresh
     * the button state.
     */
    private fun updatePreviewContent() {

        this.currentDocument?.let {

            bottomSheet.findViewById<AppCompatImageView>(R.id.previewImage)?.let { iv ->

                iv.load(it.thumbnail)
            }

            bottomSheet.findViewById<AppCompatTextView>(R.id.previewTitleText)?.text = it.title
            bottomSheet.findViewById<AppCompatTextView>(R.id.previewDateText)?.text = it.date
            bottomSheet.findViewById<AppCompatTextView>(R.id.previewDescriptionText)?.text = it.description
        }

        updatePreviewButton()
    }

    /**
     * Disposes the previous document's completion check and progress polling before starting new
     * ones, so old callbacks cannot change the shared button. The button shows Waiting until a
     * result arrives.
     */
    private fun updatePreviewButton() {

        this.currentDocument?.let { document ->

            val savedDocument = savedDocuments.firstOrNull { document.id == it.id }
            completionDisposable?.dispose()
            runningDisposable?.dispose()
            bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).state = SDKDownloadButton.State.Waiting

            // With a saved copy, completion decides which button is visible. A copy that is not
            // complete also gets its status read. Without a saved copy, only the download button
            // shows, in Normal state.
            savedDocument?.let { savedDocument ->

                completionDisposable = savedDocument.isCompleted(this) { completed ->

                    setButtonsVisibility(completed)

                    if (!completed) {

                        setButtonState(savedDocument)
                    }
                }

            } ?: run {

                setButtonsVisibility(false)
                bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).state = SDKDownloadButton.State.Normal
            }

            // The click handlers are bound again on every refresh, so they always act on the
            // current document.
            bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).setOnClickListener { download(document) }
            bottomSheet.findViewById<AppCompatTextView>(R.id.visualizeButton).setOnClickListener {

                this.sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                SDKDocumentActivity.startActivity(this, document)
            }
        }
    }

    /**
     * Stores the manager's download id on the document. After the file size is updated, the
     * document is saved and the button refreshed, which now finds the saved copy and reads its
     * status.
     */
    internal fun download(document: SDKDocument) {

        val id = downloadManager.download(this, document)
        document.downloadId = id

        bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).state = SDKDownloadButton.State.Waiting

        document.updateFileSize {

            saveDocument(document)
            updatePreviewButton()
        }.also(disposables::add)
    }

    /**
     * indexOf matches by equals. A match is replaced in place, otherwise the document is appended,
     * and the whole list is then persisted.
     */
    private fun saveDocument(document: SDKDocument) {

        val position = savedDocuments.indexOf(document)

        if (position >= 0) {
            savedDocuments[position] = document
        } else {
            savedDocuments.add(document)
        }

        preferences.save(savedDocuments)
    }

    internal fun setButtonState(document: SDKDocument) {

        // The status is read half a second after the call, unless the activity is destroyed by
        // then.
        handler.postDelayed( {

            // Each status check is tried in order and the first match wins. Any status that is not
            // running, paused or pending resets the button to Normal.
            val status = document.getStatus(this)

            when {
                SDKDocument.isRunning(status) -> {

                    bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).state = SDKDownloadButton.State.Downloading
                    setRunning(document)
                }

                SDKDocument.isPaused(status) -> bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).state = SDKDownloadButton.State.Paused
                SDKDocument.isPending(status) -> bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).state = SDKDownloadButton.State.Pending
                else -> bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).state = SDKDownloadButton.State.Normal
            }
        }, 500)
    }

    /**
     * Reads total and downloaded bytes for the document's id from the system DownloadManager. For
     * example, 500000 of 2000000 bytes gives 25.0, shown as 25. A total of zero or less gives 0.
     */
    private fun setRunning(document: SDKDocument) {

        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Disposes any earlier poll first, so at most one poll runs at a time.
        runningDisposable?.dispose()

        // Polls download progress every 500 ms until it is disposed. That happens on the next
        // updatePreviewButton or setRunning call, or in onDestroy.
        runningDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { document.downloadId }
            .map {

                val query = DownloadManager.Query()
                query.setFilterById(it)
                query
            }
            .map(manager::query)
            .map { cursor -> cursor.use {

                if (cursor.moveToFirst()) {

                    val totalSize = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    val bytesSoFar = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)

                    val total = cursor.getInt(totalSize).toLong()
                    val so_far = cursor.getInt(bytesSoFar).toLong()

                    // Guards the division, since the total may still be zero before the size is
                    // known.
                    if (total > 0) {
                        val progress = (so_far * 100.0f) / total
                        progress
                    } else {
                        0.0f
                    }

                } else {

                    // No row exists for this id, so the button's progress is set to null (Rx
                    // carries no null, hence -1).
                    -1.0f
                }
            } }
            .subscribe ({ progress ->

                val percent = progress.takeIf { it >= 0f }
                percent?.apply {
                    Log.d("DOWNLOAD_STATUS", "RUNING $percent")
                } ?: run {
                    Log.d("DOWNLOAD_STATUS", "NOT CALCULATE PROGRESS")
                }

                bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).setProgress(percent?.toInt())

                // At 100 percent the button is refreshed. That call disposes this poll and checks
                // completion again.
                if (percent != null && percent >= 100f) {
                    updatePreviewButton()
                }

            }, { Log.w("DOWNLOAD_STATUS", it) } )
    }

    /**
     * Shows exactly one of the two buttons: the visualize button for a completed download,
     * otherwise the download button.
     */
    internal fun setButtonsVisibility(completed: Boolean) {

        bottomSheet.findViewById<SDKDownloadButton>(R.id.downloadButton).visibility = if (completed) View.GONE else View.VISIBLE
        bottomSheet.findViewById<AppCompatTextView>(R.id.visualizeButton).visibility = if (completed) View.VISIBLE else View.GONE
    }

    /**
     * Called through SDKDownloadManager.Listener. Refreshes the button for whichever document is
     * current, which is a no-op when none is set.
     */
    override fun downloadComplete() {
        updatePreviewButton()
    }
}
