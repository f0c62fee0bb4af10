/*
 * Shows a post as a card whose layout resource is chosen by the caller, and that layout also sets
 * the cover image's corner style and the theme of the interaction bar. Binding fills the title,
 * the description rendered from HTML and the formatted date, hides the category, loads the cover
 * image, sets the tap handler and sets up the interaction actions. A tap is routed by the post's
 * type field: social posts open through Utils with the parent widget's items, PDF posts with an
 * attachment open the PDF viewer, and all others go to a detail screen. The optional parent widget
 * is the shared state that decides which posts the detail screen gets and where it starts.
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
import com.dalrotor.ui.detail.VideoDetailActivity
import com.dalrotor.ui.pdf.PDFViewerActivity

import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class PostVideoCardBinder(private var context: Context,
                          private var layout: Int, private var parentModel: WidgetModel?)
    : ItemBinder<PostModel, PostVideoCardBinder.PostVideoViewHolder>() {


    /**
     * Accepts every PostModel, whatever its type, so in a multi-binder adapter this binder
     * competes with any other binder that also accepts posts.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is PostModel
    }


    /**
     * Uses the layout passed to the constructor, so one binder class can serve several card
     * layouts.
     */
    override fun createViewHolder(parent: ViewGroup): PostVideoViewHolder =
            PostVideoViewHolder(inflate(parent, layout))


    /**
     * Description and interaction layout are nullable, so layouts without those views still bind;
     * the other four views must exist in every layout used with this binder.
     */
    class PostVideoViewHolder(itemView: View) : ItemViewHolder<PostModel>(itemView) {
        var postTitle: TextView = itemView.findViewById(R.id.postTitle)
        var postDate: TextView = itemView.findViewById(R.id.postDate)
        var postDescription: TextView? = itemView.findViewById(R.id.postDescription)
        var postCategory: TextView = itemView.findViewById(R.id.postCategory)
        var postImage: ImageView = itemView.findViewById(R.id.postImage)
        var interactionLayout: InteractionsLayout? = itemView.findViewById(R.id.interactionsLayout)
    }

    override fun bindViewHolder(holder: PostVideoViewHolder, item: PostModel) {
        holder.postTitle.text = item.title
        // A null description gives a null text, which clears whatever a recycled holder showed
        // before.
        holder.postDescription?.text = item.description?.fromHtml()
        holder.postDate.text = CoreDateUtils.convertDate(item.date, DateFormat.DAY_MONTH_YEAR_II)
        holder.postCategory.visibility = View.GONE
        ImageUtils.loadImage(context, holder.postImage, item.coverImage, getImageType())
        // The listener is replaced on each bind, so it always captures the item currently shown.
        setupClickListener(holder, item)
        setupInteractionTheme(holder, item)
    }

    /**
     * Applies only to widget types containing "slider" but not "grid", for example a width of 1080
     * gives a card width of 939; the type and the screen width must be non-null.
     */
    private fun setupStyling(item: WidgetModel, holder: PostVideoCardBinder.PostVideoViewHolder) {
        if (!item.type!!.toLowerCase().contains("grid") && item.type!!.toLowerCase().contains("slider")) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val margins = 0
            params.width = (DisplayManager.screenWidth!! / 1.15).toInt()
            params.setMargins(margins, margins, margins, margins)
            holder.itemView.layoutParams = params
        }

    }

    private fun setupInteractionTheme(holder: PostVideoCardBinder.PostVideoViewHolder, data: PostModel) {
        // Five listed layouts get the dark theme and any other layout gets the light one; holders
        // without an interaction layout skip this step.
        val theme = when (layout) {
            R.layout.view_slider_large_item -> InteractionTheme.DARK
            R.layout.view_slider_small_item -> InteractionTheme.DARK
            R.layout.view_slider_grid_item -> InteractionTheme.DARK
            R.layout.view_list_mini_item -> InteractionTheme.DARK
            R.layout.view_list_medium_item -> InteractionTheme.DARK
            else -> InteractionTheme.LIGHT
        }
        holder.interactionLayout?.setupActions(data, theme)
    }


    /**
     * The adapter position is read when the tap happens, not when the item is bound, so it follows
     * later moves in the list.
     */
    private fun setupClickListener(holder: PostVideoCardBinder.PostVideoViewHolder, item: PostModel) {
        holder.itemView.setOnClickListener {
            when (item.type) {
                "social" -> Utils.openSocial(context, parentModel!!.items!!, holder.adapterPosition)
                "shout_pdf" -> {
                    // A missing attachment and the literal string "false" are both treated as no
                    // attachment.
                    if (item.attachment == null || item.attachment == "false") {
                        goToDetail(item, holder)
                    } else {
                        Navigator.fromIntent(context, PDFViewerActivity.newIntent(context, item.attachment!!))
                    }
                }
                else -> {
                    goToDetail(item, holder)
                }
            }
        }
    }

    private fun goToDetail(item: PostModel, holder: PostVideoCardBinder.PostVideoViewHolder) {
        val list = ArrayList<PostModel>()
        val endpoints = ArrayList<PostModel>()
        // Without a parent widget only the tapped post is passed on
        val postList = if (parentModel == null) {
            list.add(item)
            list.convertPostList()
        } else {
            // With a parent widget, both lists come from the same items in the same order, so one
            // position indexes both.
            parentModel?.items!!.convertPostList()
        }
        val endpointList = if (parentModel == null) {
            endpoints.add(item)
            endpoints.convertEndpointList()
        } else {
            parentModel?.items!!.convertEndpointList()
        }
        // Video posts open their own screen with just this post. The lists built above only feed
        // the general detail screen, which starts at this card's adapter position (at the one post
        // without a parent widget).
        when (item.typeValue) {
            PostModel.Type.Video -> VideoDetailActivity.startActivity(context, item)
            else -> openDetail(context, postList, endpointList, true, if (parentModel == null) 0 else holder.adapterPosition, AppDetailActivity::class.java)
        }


    }

    /**
     * The small slider layout gets left-rounded corners, the mini list layout gets fully rounded
     * corners, and every other layout gets flat corners.
     */
    private fun getImageType(): LayoutType =
            when (layout) {
                R.layout.view_slider_small_item -> LayoutType.LEFT_ROUNDED
                R.layout.view_list_mini_item -> LayoutType.ROUNDED
                else -> LayoutType.FLAT
            }


}
