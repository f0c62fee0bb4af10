/*
 * Binds image URL strings as square, rounded thumbnails in a multi-view RecyclerView adapter and
 * opens GalleryActivity on tap. The tap passes the whole list given at construction, with the
 * holder's adapter position as the start index.
 */
package com.dalrotor.detail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.dalrotor.core.utils.DisplayManager
import com.dalrotor.core.utils.Navigator
import com.dalrotor.detail.GalleryActivity
import com.dalrotor.detail.R
import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class GalleryBinder(var context: Context, var list: List<String>) : ItemBinder<String, GalleryBinder.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = inflate(parent, R.layout.view_gallery_item)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: ViewHolder, item: String) {
        ImageUtils.loadImage(context, holder.image, item, LayoutType.ROUNDED)
        // The video badge is hidden for every item this binder shows.
        holder.videoIcon.visibility = View.GONE
        setupClickListener(holder, item)
        val view = holder.itemView
        val params = view.layoutParams as RecyclerView.LayoutParams
        // Each side is screenWidth / 3.5, truncated: 1080 / 3.5 = 308.57, so 308 pixels.
        // screenWidth must be set before binding or the !! throws.
        params.width = (DisplayManager.screenWidth!! / 3.5).toInt()
        params.height = (DisplayManager.screenWidth!! / 3.5).toInt()
        // setMargins takes raw pixels, so the 16 top margin is not scaled by density.
        params.setMargins(0, 16, 0, 0)
        holder.itemView.layoutParams = params
    }

    /**
     * Only String items are routed to this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    private fun setupClickListener(holder: ViewHolder, item : String) {
        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time and is -1 (NO_POSITION) if the holder is no
            // longer bound.
            Navigator.fromIntent(context, GalleryActivity().getStartIntent(context, list, holder.adapterPosition, ""))
        }
    }

    class ViewHolder(itemView: View) : ItemViewHolder<String>(itemView) {
        var image: ImageView = itemView.findViewById(R.id.galleryImage)
        var videoIcon: ImageView = itemView.findViewById(R.id.videoIcon)
    }

}
