/*
 * Binds a list of SDKDocument items to a horizontal RecyclerView, using one inflated item layout
 * per document. Assigning documents redraws the whole list. Each bind hands the thumbnail to the
 * listener for loading, fills the title and date through SDKDocumentViewHolder, and sends taps
 * back to the listener.
 */
package com.alrador.pdf.components

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.alrador.pdf.R
import com.alrador.pdf.manager.SDKDocument

class SDKDocumentHorizontalListAdapter(val listener: Listener): RecyclerView.Adapter<SDKDocumentViewHolder>() {

    // Properties
    internal var documents: List<SDKDocument>? = null
        set(documentList) {
            field = documentList
            // Reports a full data change, so every visible row is bound again; the adapter sends
            // no per-item change notices.
            notifyDataSetChanged()
        }

    // LifeCycle
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SDKDocumentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.view_sdk_document_item,parent, false)
        return SDKDocumentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SDKDocumentViewHolder, position: Int) {
        val document = documents?.get(position)

        listener.adapterLoadImage(holder.itemView.findViewById<AppCompatImageView>(R.id.itemImage), document?.thumbnail)
        holder.updateData(document)

        holder.itemView.setOnClickListener {
            document?.let {item ->
                listener.adapterOnTapDocument(item)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound until documents is set.
        return documents?.size ?: 0
    }

    interface Listener {
        fun adapterLoadImage(imageView: ImageView?, url:String?)
        fun adapterOnTapDocument(document: SDKDocument)
    }

}
