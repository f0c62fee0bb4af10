/*
 * Renders map places as cards sized from the screen width in a multi-view adapter, each showing a
 * title, a description and a rounded image. Tapping a card opens AppDetailActivity for that one
 * place, with the place's id and detail link each wrapped in a one-element list and text-to-speech
 * requested.
 */
package com.dalrotor.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.dalrotor.R
import com.dalrotor.core.utils.DisplayManager
import com.dalrotor.detail.utils.openDetail
import com.dalrotor.map.data.Place
import com.dalrotor.ui.detail.AppDetailActivity

import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class MapBinder(private var context: Context) : ItemBinder<Place, MapBinder.PlaceViewHolder>() {

    class PlaceViewHolder(itemView: View) : ItemViewHolder<Place>(itemView)

    override fun createViewHolder(parent: ViewGroup): PlaceViewHolder {
        val itemView = inflate(parent, R.layout.view_map_item)
        return PlaceViewHolder(itemView)
    }

    override fun bindViewHolder(holder: PlaceViewHolder, item: Place) {
        val itemView = holder.itemView
        itemView.findViewById<AppCompatTextView>(R.id.title).text = item.title
        itemView.findViewById<AppCompatTextView>(R.id.description).text = item.description
        ImageUtils.loadImage(context,itemView.findViewById<AppCompatImageView>(R.id.image), item.image, LayoutType.ROUNDED)
        setupClickListener(holder, item)
        setupCardParams(holder)

    }

    override fun canBindData(item: Any?): Boolean {
        return item is Place
    }

    private fun setupCardParams(holder: PlaceViewHolder) {
        // The cast assumes the item view carries RecyclerView layout params, which holds once it
        // is attached to a RecyclerView.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The width is the screen width divided by 1.25, so a 1080 px screen gives 864 px. The
        // screen width must be non-null here.
        params.width = (DisplayManager.getScreenWidth()!! / 1.25).toInt()
        params.setMargins(0, 0, 0, 0)
        holder.itemView.layoutParams = params
    }

    private fun setupClickListener(holder: PlaceViewHolder, item: Place) {
        // The id and detail link are read at bind time, not on tap, so both must be non-null when
        // the card is bound.
        val list = ArrayList<String>()
        list.add(item.id!!)
        val endpointList = ArrayList<String>()
        endpointList.add(item.detailLink!!)
        holder.itemView.setOnClickListener {
            // Position 0 picks the only entry in each one-element list.
            openDetail(context, list,
                endpointList, needsTTS = true, position = 0,
                entityClass = AppDetailActivity::class.java
            )
        }
    }

}
