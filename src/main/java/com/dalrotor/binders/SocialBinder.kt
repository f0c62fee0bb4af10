/*
 * Shows a post as a social card in a fixed layout, sized to a fraction of the screen width.
 * Binding fills the description, a short date, the cover image, a user line built from the user
 * tag and the social details, and a circular network icon.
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
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.utils.DisplayManager
import com.dalrotor.core.utils.date.CoreDateUtils
import com.dalrotor.core.utils.date.DateFormat

import mva2.adapter.ItemBinder
import mva2.adapter.ItemViewHolder

class SocialBinder(private var context: Context) : ItemBinder<PostModel, SocialBinder.SocialViewHolder>() {

    class SocialViewHolder(itemView: View) : ItemViewHolder<PostModel>(itemView) {
        var userName: TextView = itemView.findViewById(R.id.userNameTextView)
        var userImage: ImageView = itemView.findViewById(R.id.userPictureImageView)
        var socialTypeImage: ImageView = itemView.findViewById(R.id.socialType)
        var postImage: ImageView = itemView.findViewById(R.id.postImage)
        var postDate: TextView = itemView.findViewById(R.id.postDate)
        var postDescription: TextView? = itemView.findViewById(R.id.postDescription)
    }


    override fun createViewHolder(parent: ViewGroup): SocialViewHolder =
            SocialViewHolder(inflate(parent, R.layout.view_social_dialog))

    override fun bindViewHolder(holder: SocialViewHolder, item: PostModel) {
        // The card is 1/1.2 of the screen width, for example 1080 gives 900, with all margins set
        // to zero; the screen width must already be set.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        val margins = 0
        params.width = (DisplayManager.screenWidth!! / 1.2).toInt()
        params.setMargins(margins, margins, margins, margins)
        holder.itemView.layoutParams = params
        // The description is set as raw text without HTML conversion.
        holder.postDescription?.text = item.description
        holder.postDate.text = CoreDateUtils.convertDate(item.date, DateFormat.DAY_MONTH)
        ImageUtils.loadImage(context, holder.postImage, item.coverImage, LayoutType.FLAT)
        // The social details appear only when a date is present, because the condition checks the
        // date and not the details; without a user tag the name text is left unchanged.
        if (!item.date.isNullOrEmpty() && !item.usertag.isNullOrEmpty())
            holder.userName.text = "@${item.usertag} \u2022 ${item.socialDetails}"
        else if (item.date.isNullOrEmpty() && !item.usertag.isNullOrEmpty())
            holder.userName.text = "@${item.usertag}"

        // The icon comes from socialIcon but is loaded only when postType is non-empty; otherwise
        // the image view is left untouched.
        if (!item.postType.isNullOrEmpty()) {
            ImageUtils.loadIcon(context, holder.socialTypeImage, item.socialIcon, LayoutType.CIRCULAR)
        }
    }

    /**
     * Accepts every PostModel, so which binder handles a post depends on how the adapter registers
     * this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is PostModel
    }
}
