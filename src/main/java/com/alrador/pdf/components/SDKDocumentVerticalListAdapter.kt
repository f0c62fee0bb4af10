/*
 * Shows SDKDocument items in a vertical RecyclerView, optionally followed by one extra loader row.
 * When loadMoreEnabled is true, getItemCount adds one slot, and getItemViewType marks every
 * position at or past the document count as the loader, which onCreateViewHolder inflates from its
 * own layout. isLoading then decides whether that row is visible. Document rows load thumbnails,
 * show their delete button only in editMode, and report taps and deletes to the listener. Setting
 * documents or editMode, or calling addMoreItems, redraws the whole list.
 */
package com.alrador.pdf.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.alrador.pdf.R
import com.alrador.pdf.manager.SDKDocument

class SDKDocumentVerticalListAdapter(val listener: Listener, var isLoading: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Properties
    internal var documents: List<SDKDocument>? = null
        set(documentList) {
            field = documentList
            notifyDataSetChanged()
        }
    /**
     * Read by getItemCount and getItemViewType; it has no setter hook, so a change shows only at
     * the next redraw.
     */
    var loadMoreEnabled = false

    /** Show the buttons to delete the documents */
    var editMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // LifeCycle
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when(viewType) {
            VIEW_TYPE_LOADING -> {
                val loaderItemView = inflater.inflate(R.layout.view_sdk_document_vertical_loader,parent, false)
                return SDKDocumentVerticalViewLoaderHolder(loaderItemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.view_sdk_document_vertical_item,parent, false)
                return SDKDocumentVerticalViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is SDKDocumentVerticalViewHolder) {
            val document = documents?.get(position)
            listener.adapterLoadImage(holder.itemView.findViewById<AppCompatImageView>(R.id.itemImage), document?.thumbnail)

            val deleteButton = holder.itemView.findViewById<RelativeLayout>(R.id.itemDeleteButton)
            // Visibility is set on every bind because a recycled row may still show the delete
            // button state from an earlier editMode.
            deleteButton.visibility = if (!editMode) View.GONE else View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.itemDeleteButton).setOnClickListener {
                listener.adapterOnDeleteDocument(document!!)
            }

            holder.itemView.setOnClickListener {
                listener.adapterOnTapDocument(document!!)
            }

            holder.updateData(document)
        } else {
            // The loader row is hidden rather than removed when isLoading is false, so it still
            // takes its slot in the count.
            holder.itemView.visibility = if (!isLoading) View.GONE else View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        val baseCount = documents?.size ?: 0
        // Example: 10 documents with loadMoreEnabled gives 11 rows, and the last one is the
        // loader.
        return if (loadMoreEnabled) baseCount + 1 else baseCount
    }

    override fun getItemViewType(position: Int): Int {
        return if (!loadMoreEnabled) VIEW_TYPE_ITEM else {
            if (position >=  documents?.size ?: 0) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_ITEM
            }
        }
    }

    interface Listener {
        fun adapterLoadImage(imageView: ImageView?, url:String?)
        fun adapterOnTapDocument(document: SDKDocument)
        fun adapterOnDeleteDocument(document: SDKDocument)
    }

    // Public methods
    fun addMoreItems(list: List<SDKDocument>) {
        // Appends in place to the current list and does nothing when documents is null; the list
        // is not reassigned, so the documents setter never fires, and the notify below is what
        // redraws the rows.
        this.documents?.let { it ->
            (it as MutableList).addAll(list)
        }
        notifyDataSetChanged()
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LOADING = 1
    }

}
