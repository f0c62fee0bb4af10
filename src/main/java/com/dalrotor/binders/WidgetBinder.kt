/*
 * Renders one widget as a titled row that holds a nested RecyclerView of its posts. Each bind
 * builds a fresh MultiViewAdapter for that inner list, picks the post binder from widgetType and
 * the post layout from the type string, clears old spacing decorations and then loads the posts as
 * one section. A recycled holder therefore gets a new adapter, layout manager and decorations for
 * each widget it shows.
 */
package com.dalrotor.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrotor.R
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.data.entities.WidgetModel
import com.dalrotor.core.utils.SpacingItemDecoration
import com.dalrotor.ui.calendar.utils.dp2px
import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder
import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

class WidgetBinder(private val context: Context) :
    ItemBinder<WidgetModel, WidgetBinder.WidgetViewHolder>() {

    /**
     * Inflates only the outer row; all widget-specific state is set in bindViewHolder, because a
     * holder is reused for different widgets.
     */
    override fun createViewHolder(parent: ViewGroup): WidgetViewHolder {
        val itemView = inflate(parent, R.layout.view_outer_item)
        return WidgetViewHolder(itemView)
    }

    // Bind the section to the viewholder.
    override fun bindViewHolder(holder: WidgetViewHolder, item: WidgetModel) {
        holder.headerLabel.text = item.title
        // Null or empty labels are GONE rather than INVISIBLE, so they take no space above the
        // nested list.
        holder.headerLabel.visibility = if(!item.title.isNullOrEmpty()) View.VISIBLE else View.GONE
        holder.subHeaderLabel.text = item.subTitle
        holder.subHeaderLabel.visibility = if(!item.subTitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        // True only for exactly one post; null items gives null == 1, which is false. Only the
        // mediumSlider layout choice uses it.
        val singleItem = item.items?.count() == 1
        // A new adapter on every bind, so the inner list keeps no items or binders from the
        // holder's previous widget.
        val multiViewAdapter = MultiViewAdapter()
        holder.postSectionView.adapter = multiViewAdapter
        holder.postSectionView.layoutManager = item.getLayoutManager(context)
        // Video cards get PostVideoCardBinder and every other widget gets PostBinder; both receive
        // the layout id from getViewType and the widget itself.
        if (item.widgetType == WidgetModel.Type.VideoCard) {
            multiViewAdapter.registerItemBinders(
                PostVideoCardBinder(context, getViewType(item.type, singleItem), item)
            )
        } else {
            multiViewAdapter.registerItemBinders(
                PostBinder(context, getViewType(item.type, singleItem), item)
            )
        }
        // The match is case-sensitive, so "gridSlider" and "gridList" get 2dp spacing but
        // "thumbGridList" and "imageGridList" do not. A recycled holder first drops the spacing of
        // the widget it showed before.
        while (holder.postSectionView.itemDecorationCount > 0) holder.postSectionView.removeItemDecorationAt(0)
        if (item.type?.contains("grid") == true) {
            holder.postSectionView.addItemDecoration(SpacingItemDecoration(context.dp2px(2f)))
        }
        val listSection = ListSection<PostModel>()
        // Null or empty posts leave the adapter without a section, so the inner list is empty
        // while the header still shows.
        if (!item.items.isNullOrEmpty()) {
            listSection.addAll(item.items!!.toMutableList())
            multiViewAdapter.addSection(listSection)
        }
    }

    // Check if this binder can bind the data for the required position.
    override fun canBindData(item: Any?): Boolean {
        return item is WidgetModel
    }

    class WidgetViewHolder(itemView: View) : ItemViewHolder<WidgetModel>(
        itemView
    ) {
        // Initialize your view holder.
        var headerLabel: TextView = itemView.findViewById(R.id.title)
        var subHeaderLabel: TextView = itemView.findViewById(R.id.subTitle)
        var postSectionView: RecyclerView = itemView.findViewById(R.id.sectionView)
    }

    /**
     * Maps the type string to the layout inflated for each post. For mediumSlider, one post gives
     * view_slider_medium_item_single and three posts give view_slider_medium_item. A null or
     * unknown type falls back to view_slider_small_item.
     */
    private fun getViewType(type: String?, soloItem: Boolean): Int {
        return when (type) {
            "largeSlider" -> R.layout.view_slider_large_item
            "mediumSlider" -> if (soloItem) R.layout.view_slider_medium_item_single else R.layout.view_slider_medium_item
            "miniSlider" -> R.layout.view_slider_mini_item
            "gridSlider" -> R.layout.view_slider_grid_item
            "largeList" -> R.layout.view_list_large_item
            "mediumList" -> R.layout.view_list_medium_item
            "smallList" -> R.layout.view_list_small_item
            "miniList" -> R.layout.view_list_mini_item
            "gridList", "thumbGridList" -> R.layout.view_grid_item
            "videoCard" -> R.layout.view_video_card
            "imageGridList" -> R.layout.view_grid_image_item
            "imageGridSlider" -> R.layout.view_slider_image_item
            else -> R.layout.view_slider_small_item
        }
    }
}
