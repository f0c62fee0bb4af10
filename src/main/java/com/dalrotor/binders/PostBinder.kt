/*
 * Binds post items to cards in a RecyclerView adapter that can hold several item types. Each card
 * uses one layout resource, chosen when the binder is built. The adapter calls canBindData to
 * route items here and createViewHolder to inflate that layout. bindViewHolder then fills the
 * title, date, description, category and cover image, and sets up the click handler and the
 * interaction theme. The layout id alone picks the image corner shape and the interaction theme.
 * The optional parent widget decides whether a tap pages through its sibling list or shows only
 * this post.
 */
package com.dalrotor.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.dalrotor.R
import com.dalrotor.Utils
import com.dalrotor.core.components.interaction.InteractionTheme
import com.dalrotor.core.components.interaction.InteractionsLayout
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.data.entities.WidgetModel
import com.dalrotor.core.utils.DisplayManager
import com.dalrotor.core.utils.fromHtml
import com.dalrotor.core.utils.Navigator
import com.dalrotor.core.utils.date.CoreDateUtils
import com.dalrotor.core.utils.date.DateFormat
import com.dalrotor.detail.utils.convertEndpointList
import com.dalrotor.detail.utils.convertPostList
import com.dalrotor.detail.utils.openDetail
import com.dalrotor.ui.detail.AppDetailActivity
import com.dalrotor.ui.pdf.PDFViewerActivity

import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

/**
 * When parentModel is non-null, the holder's adapter position is used as the index into its items
 * list, so that list must be in the same order as the adapter's rows.
 */
class PostBinder(
        private var context: Context,
        private val layout: Int,
        private var parentModel: WidgetModel?
) : ItemBinder<PostModel, PostBinder.PostViewHolder>() {

    /**
     * The views are looked up once per holder. The non-null fields throw at construction if the
     * layout lacks those ids, while the description and interaction views are nullable and are
     * only reached through safe calls.
     */
    class PostViewHolder(itemView: View) : ItemViewHolder<PostModel>(itemView) {
        var postTitle: TextView = itemView.findViewById(R.id.postTitle)
        var postDate: TextView = itemView.findViewById(R.id.postDate)
        var postDescription: TextView? = itemView.findViewById(R.id.postDescription)
        var postCategory: TextView = itemView.findViewById(R.id.postCategory)
        var postImage: ImageView = itemView.findViewById(R.id.postImage)
        var interactionLayout: InteractionsLayout? = itemView.findViewById(R.id.interactionsLayout)
    }

    override fun createViewHolder(parent: ViewGroup): PostViewHolder {
        val view = inflate(parent, layout)
        return PostViewHolder(view)
    }

    /**
     * Both branches of each optional view set visibility explicitly, because a recycled holder
     * keeps whatever visibility the previous item left behind.
     */
    override fun bindViewHolder(holder: PostViewHolder, item: PostModel) {
        holder.postTitle.text = item.title
        var description: CharSequence? = null
        if (item.description != null) {
            description = item.description!!.fromHtml()
        }

        // Text that is null or made only of whitespace after HTML conversion hides the description
        // rather than leaving an empty gap.
        if (description == null || description.isBlank()) {
            holder.postDescription?.visibility = View.GONE
        } else {
            holder.postDescription?.visibility = View.VISIBLE
            holder.postDescription?.text = description
        }
        // The post date is shown in the day-and-month format only.
        holder.postDate.text = CoreDateUtils.convertDate(item.date, DateFormat.DAY_MONTH)

        // An empty category string hides the category label, so no blank chip appears.
        if (item.categoryFromList.isEmpty()) {
            holder.postCategory.visibility = View.GONE
        } else {
            holder.postCategory.visibility = View.VISIBLE
            holder.postCategory.text = item.categoryFromList
        }
        // The image corner shape depends only on the layout this binder was built with.
        ImageUtils.loadImage(context, holder.postImage, item.coverImage, getImageType())
        setupClickListener(holder, item)
        setupInteractionTheme(holder, item)
    }

    private fun setupStyling(item: WidgetModel, holder: PostViewHolder) {
        if (!item.type!!.toLowerCase().contains("grid") && item.type!!.toLowerCase().contains("slider")) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = (DisplayManager.getScreenWidth()!! / 1.15).toInt()
            layoutParams.setMargins(0, 0, 0, 0)
            holder.itemView.layoutParams = layoutParams
        }
    }

    /**
     * The check accepts any PostModel, whatever the layout, so the adapter must register a binder
     * with the layout it wants for posts.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is PostModel
    }

    /**
     * Each known layout maps to a dark or light action theme, and any other layout falls back to
     * LIGHT.
     */
    private fun setupInteractionTheme(holder: PostViewHolder, data: PostModel) {
        val theme = when (layout) {
            R.layout.view_list_large_item -> InteractionTheme.DARK
            R.layout.view_list_medium_item -> InteractionTheme.LIGHT
            R.layout.view_list_small_item, R.layout.view_list_mini_item -> InteractionTheme.DARK
            R.layout.view_slider_small_item, R.layout.view_grid_item -> InteractionTheme.DARK
            R.layout.view_slider_large_item -> InteractionTheme.DARK
            R.layout.view_slider_medium_item -> InteractionTheme.LIGHT
            R.layout.view_slider_grid_item -> InteractionTheme.DARK
            R.layout.view_slider_image_item -> InteractionTheme.LIGHT
            else -> InteractionTheme.LIGHT
        }
        holder.interactionLayout?.setupActions(data, theme)
    }

    private fun setupClickListener(holder: PostViewHolder, item: PostModel) {
        // The listener is replaced on every bind and captures this item. adapterPosition is read
        // when the click happens, not when the item is bound.
        holder.itemView.setOnClickListener {
            when (item.type) {
                // Without a parent widget (the favorites) the social dialog shows this post alone.
                "social" -> (parentModel?.items ?: listOf(item)).run { Utils.openSocial(context, this, if (parentModel == null) 0 else holder.adapterPosition) }
                "shout_pdf" -> {
                    // An attachment of "false" means there is no PDF, so fall back to the detail screen
                    if (item.attachment != null && item.attachment != "false") {
                        // The attachment string is passed on as the PDF source for the viewer.
                        Navigator.fromIntent(context, PDFViewerActivity.newIntent(context, item.attachment!!))
                    } else goToDetail(item, holder)
                }
                else -> goToDetail(item, holder)
            }
        }
    }

    /**
     * With a parent widget, detail gets the whole sibling list to page through, at this card's
     * position. Without one, it gets a one-item list built from this post, at its start.
     */
    private fun goToDetail(item: PostModel, holder: PostViewHolder) {
        // Posts and endpoints come from the same source list, so index i in one matches index i in
        // the other.
        val posts: ArrayList<String> = if (parentModel == null) {
            val postsList = arrayListOf(item)
            postsList.convertPostList()
        } else {
            parentModel!!.items!!.convertPostList()
        }
        val endpoints: ArrayList<String> = if (parentModel == null) {
            val postsList = arrayListOf(item)
            postsList.convertEndpointList()
        } else {
            parentModel!!.items!!.convertEndpointList()
        }
        // The start index is 0 for the one-item list, or this card's position within the parent's
        // items.
        openDetail(context, posts, endpoints, true, if (parentModel == null) 0 else holder.adapterPosition, AppDetailActivity::class.java)
    }

    /**
     * For example, view_list_mini_item gives ROUNDED, view_slider_small_item gives LEFT_ROUNDED,
     * and every other layout gives FLAT.
     */
    private fun getImageType(): LayoutType {
        return when (layout) {
            R.layout.view_list_mini_item -> LayoutType.ROUNDED
            R.layout.view_slider_small_item -> LayoutType.LEFT_ROUNDED
            else -> LayoutType.FLAT
        }
    }
}
