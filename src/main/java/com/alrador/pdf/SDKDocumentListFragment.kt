/*
 * Shows a horizontal list of documents beside a preview of the selected one, and lets the user
 * download or open it. Subclasses supply documents through updateDocuments. Selecting a document
 * (first item or a tap) sets currentDocument, whose setter redraws the preview and the download
 * button. The button's state comes from the saved documents held in SDKPreferences, a delayed
 * DownloadManager status read, and, while a download runs, a progress poll every 500 ms. Each
 * refresh disposes the previous button subscriptions, and onDestroyView disposes them all and
 * drops pending posts.
 */
package com.alrador.pdf

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrador.imageloadingsdk.load
import com.alrador.imageloadingsdk.loadBlurred
import com.alrador.pdf.components.SDKDocumentHorizontalListAdapter
import com.alrador.pdf.components.SDKDownloadButton
import com.alrador.pdf.components.StartSnapHelper
import com.alrador.pdf.manager.SDKDocument
import com.alrador.pdf.manager.SDKDownloadManager
import com.alrador.pdf.manager.SDKPreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_sdk_document_list.view.*
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Acts as listener for both the list adapter (image loading, taps) and SDKDownloadManager
 * (completion).
 */
abstract class SDKDocumentListFragment : Fragment(), SDKDocumentHorizontalListAdapter.Listener, SDKDownloadManager.Listener {

    /**
     * Subclass hook called from onCreateView once the list is wired; results are shown by passing
     * them to updateDocuments.
     */
    abstract fun loadDocuments()
    abstract fun getLoader(): SDKDocumentsLoader?

    private var mainView: View? = null

    /**
     * Lazy so the adapter and download manager are only built on first use, each with this
     * fragment as its listener.
     */
    private val adapter: SDKDocumentHorizontalListAdapter by lazy {
        SDKDocumentHorizontalListAdapter(this)
    }
    private val downloadManager: SDKDownloadManager by lazy {
        SDKDownloadManager(this)
    }

    /**
     * The setter compares with equals, so setting the same document again does not redraw the
     * preview or restart the button subscriptions.
     */
    private var currentDocument: SDKDocument? = null
        set(value) {
            if (field != value) {
                field = value
                updatePreviewContent()
            }
        }

    /**
     * Lazy and uses context!!, so it must first be read while the fragment is attached.
     */
    private val preferences: SDKPreferences by lazy {
        SDKPreferences(context!!)
    }

    /**
     * Filled from preferences on first use and refilled on every onResume, so downloads saved
     * elsewhere show up when returning.
     */
    private val savedDocuments: MutableList<SDKDocument> by lazy {
        preferences.savedDocuments
    }

    private var downloadID: Long = 0

    /**
     * Runs the delayed status reads; what is still waiting is dropped with the view.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainView = inflater.inflate(R.layout.fragment_sdk_document_list, container, false)
        
        mainView?.seeAllButton?.setOnClickListener { openSeeAll() }
        mainView?.downloadedButton?.setOnClickListener { openDownloaded() }
        setupRecyclerView()
        
        loadDocuments()
        // The download manager is created against the activity here and destroyed against it in
        // onDestroyView, so the two calls stay paired with the view.
        downloadManager.create(activity!!)
        return mainView!!
    }

    override fun onResume() {
        super.onResume()
        savedDocuments.clear()
        savedDocuments.addAll(preferences.savedDocuments)
        // Recomputes the button for the current document against the refreshed saved list.
        updatePreviewButton()
    }

    private var CompletionDisposable: Disposable? = null
    private var RunningDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // Stops file-size and status subscriptions and pending delayed reads before the manager is
        // torn down, so no callback touches the view after this point.
        disposables.clear()
        CompletionDisposable?.dispose()
        RunningDisposable?.dispose()
        handler.removeCallbacksAndMessages(null)
        downloadManager.destroy(activity!!)
        super.onDestroyView()
    }

    private fun openSeeAll() {
        SDKDocumentsActivity.documents = adapter.documents?.toMutableList()
        // The loader is published to SDKDocumentsActivity so the see-all screen can load more
        // items; it is asked for here, once the documents it pages after have been loaded.
        SDKDocumentsActivity.loader = getLoader()
        val intent = Intent(context!!, SDKDocumentsActivity::class.java)
        startActivity(intent)
    }

    private fun openDownloaded() {
        val intent = Intent(context!!, SDKDocumentsDownloadedActivity::class.java)
        startActivity(intent)
    }

    private fun setupRecyclerView() {
        mainView?.listView?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        mainView?.listView?.adapter = adapter
        mainView?.listView?.isNestedScrollingEnabled = false

        mainView?.let {
            val snapHelper = StartSnapHelper()
            snapHelper.attachToRecyclerView(it.listView)
        }
        // Keep horizontal drags inside the list and hand clearly vertical drags back to the parent
        mainView?.listView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private var preX = 0f
            private var preY = 0f
            private val Y_BUFFER = 10f

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    mainView?.listView?.parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (e.action == MotionEvent.ACTION_MOVE) {
                    // Compares with the previous event, not the down point: a move of dx 5, dy 3
                    // keeps the gesture in the list; dx 2, dy 15 exceeds Y_BUFFER and lets the
                    // parent scroll; dx 2, dy 6 changes nothing.
                    if (abs(e.x - preX) > abs(e.y - preY)) {
                        mainView?.listView?.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    else if(abs(e.y - preY) > Y_BUFFER)
                    {
                        mainView?.listView?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                preX = e.x
                preY = e.y
                // Never consumes the event, so the RecyclerView still scrolls and items still get
                // taps.
                return false
            }
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        })

        mainView?.visualizeButton?.setOnClickListener {
            currentDocument?.let {
                SDKDocumentActivity.startActivity(context!!, it)
            }
        }
    }

    fun updateDocuments(documents: List<SDKDocument>) {
        // An empty list sets currentDocument to null; the preview and button blocks are then
        // skipped, so the previous preview stays on screen.
        currentDocument = documents.firstOrNull()
        adapter.documents = documents
        mainView?.loadingView?.visibility = View.GONE
        mainView?.emptyText?.visibility = if (documents.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun updatePreviewContent() {
        currentDocument?.let {
            loadImage(mainView?.previewImage, it.thumbnail)
            loadBackgroundPreviewImage(mainView?.previewBackgroundImage, it.thumbnail)
            mainView?.previewTitleText?.text = it.title
            mainView?.previewDateText?.text = it.date
            mainView?.previewDescriptionText?.text = it.description
        }
        updatePreviewButton()
    }

    private fun updatePreviewButton() {
        // The lambda parameter shadows the property, so the click listener below downloads the
        // document that was current when this ran.
        currentDocument?.let { currentDocument ->
            val savedDocument = savedDocuments.firstOrNull { doc -> doc.id == currentDocument.id }
            // Disposing both watchers first means only the current document's completion check and
            // progress poll stay alive.
            this.CompletionDisposable?.dispose()
            this.RunningDisposable?.dispose()
            // Waiting is shown until the completion callback decides; an unsaved document goes
            // straight to Normal.
            mainView?.downloadButton?.state = SDKDownloadButton.State.Waiting
            if (savedDocument != null) {
                this.CompletionDisposable = savedDocument.isCompleted(context!!) {
                    // A completed download hides the download button and shows the open button;
                    // otherwise the running status decides the button state.
                    setButtonsVisibility(it)
                    if(!it){
                        setButtonState(savedDocument);
                    }
                }
            } else {
                setButtonsVisibility(false)
                mainView?.downloadButton?.state = SDKDownloadButton.State.Normal
            }
            mainView?.downloadButton?.setOnClickListener {
                download(currentDocument)
            }
        }
    }

    internal fun setButtonsVisibility(isCompleted: Boolean) {

        mainView?.downloadButton?.visibility = if(isCompleted) View.GONE else View.VISIBLE
        mainView?.visualizeButton?.visibility = if(isCompleted) View.VISIBLE else View.GONE
    }

    internal fun setButtonState(document: SDKDocument) {
        // The status is read 500 ms later on the main looper, unless the view is gone by then.
        handler.postDelayed({
            val state = document.getStatus(context!!)

            // Only the running case starts the progress poll; paused, pending and other states set
            // the button once and stop.
            if (SDKDocument.isRunning(state)) {

                mainView?.downloadButton?.state = SDKDownloadButton.State.Downloading
                this@SDKDocumentListFragment.setRunning(document)

            } else if (SDKDocument.isPaused(state)) {
                mainView?.downloadButton?.state = SDKDownloadButton.State.Paused
            }else if (SDKDocument.isPending(state)) {
                mainView?.downloadButton?.state = SDKDownloadButton.State.Pending
            } else {
                mainView?.downloadButton?.state = SDKDownloadButton.State.Normal
            }
        }, 500)
    }

    private fun setRunning(document: SDKDocument) {
        val downloadManager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        this.RunningDisposable?.dispose()
        // Polls until disposed by updatePreviewButton (for example after downloadComplete) or
        // onDestroyView; observeOn switches to the main thread before the maps, so the query and
        // the progress update both run there.
        this.RunningDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map ({
                // downloadId is read on each tick, so a new id set by download is picked up by the
                // next poll.
                document.downloadId
            })
            .map {
                DownloadManager.Query().setFilterById(it)
            }
            .map {
                downloadManager.query(it)
            }
            .map { cursor -> cursor.use {
                if (it.moveToFirst()) {
                    val totalIndex = it.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    val sizeIndex = it.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    val totalByte = it.getInt(totalIndex).toLong()
                    val download_so_far = it.getInt(sizeIndex).toLong()
                    // Percent of bytes received, e.g. 500 of 2000 bytes gives 25f; an unknown or
                    // zero total gives 0f instead of dividing by zero.
                    val progress = if (totalByte > 0) download_so_far * 100f / totalByte else 0f
                    progress
                } else {
                    // No row for this id yields -1 (Rx carries no null), which reaches setProgress
                    // as null.
                    -1f
                }
            } }
            .subscribe( {
                    // Errors are dropped by the empty handler, which ends the polling without
                    // updating the button.
                    mainView?.downloadButton?.setProgress(it.takeIf { it >= 0 }?.toInt())
                }, {

                }
            )
    }

    private fun loadImage(imageView: ImageView?, url: String?) {
        imageView?.load(url)
    }

    private fun loadBackgroundPreviewImage(imageView: ImageView?, url: String?) {
        imageView?.loadBlurred(url)
    }

    override fun adapterLoadImage(imageView: ImageView?, url: String?) {
        loadImage(imageView, url)
    }

    override fun adapterOnTapDocument(document: SDKDocument) {
        currentDocument = document
    }

    private fun saveDocument(document: SDKDocument) {
        // Matches by equals: an equal entry is replaced in place, otherwise the document is
        // appended, and the whole list is written back.
        val index = savedDocuments.indexOf(document)
        if (index >= 0) {
            savedDocuments[index] = document
        } else {
            savedDocuments.add(document)
        }
        preferences.save(savedDocuments)
    }

    internal fun download(document: SDKDocument) {
        // The id returned by the manager is stored on the document so status and progress queries
        // can find the download.
        document.downloadId = downloadManager.download(context!!, document)
        mainView?.downloadButton?.state = SDKDownloadButton.State.Waiting
        // Once the file size is known the document is persisted and the button recomputed, which
        // now finds it in savedDocuments and reads its status.
        val disposable = document.updateFileSize {
            saveDocument(document)
            updatePreviewButton()
        }
        disposables.add(disposable)
    }

    override fun downloadComplete() {
        // Recomputes the button, which disposes the running poll and switches to the open button
        // if the document reports completed.
        updatePreviewButton()
    }

    /**
     * Paging source handed to the see-all screen; loadMore reports a list or null through its
     * callback, and loadedItems returns what is loaded so far.
     */
    interface SDKDocumentsLoader {
        fun loadMore(completion: (List<SDKDocument>?) -> Unit)
        fun loadedItems(): List<SDKDocument>
    }

}
