/*
 * Wraps the loader row view and binds no data of its own.
 */
package com.alrador.pdf.components

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SDKDocumentVerticalViewLoaderHolder(itemView: View): RecyclerView.ViewHolder(itemView) {}
