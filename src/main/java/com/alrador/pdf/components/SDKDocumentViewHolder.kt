/*
 * Holds one horizontal-list item and fills its title and date text views from an SDKDocument,
 * clearing both when given null; the adapter loads the thumbnail.
 */
package com.alrador.pdf.components

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.alrador.pdf.R
import com.alrador.pdf.manager.SDKDocument

class SDKDocumentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun updateData(document: SDKDocument?) {
            itemView.findViewById<AppCompatTextView>(R.id.itemTitleText).text = document?.title
            itemView.findViewById<AppCompatTextView>(R.id.itemDateText).text = document?.date
        }

}
