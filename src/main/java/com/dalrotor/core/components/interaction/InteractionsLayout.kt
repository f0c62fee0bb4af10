/*
 * Shows bookmark and share buttons for one post. setupActions must be called with the post before
 * the buttons do anything: it attaches the presenter, applies the theme tint, shows the bookmark
 * button only when favourites are enabled, and wires both clicks. Bookmark clicks go through
 * InteractionPresenter, which answers through updateBookmark, and the stored theme lets that
 * callback bring back the themed tint.
 */
package com.dalrotor.core.components.interaction

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dalrotor.core.R
import com.dalrotor.core.data.dao.ConfigurationDao
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.utils.ShareUtils
import kotlinx.android.synthetic.main.view_interactions.view.*

class InteractionsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), InteractionContract.View {
    private val mPresenter: InteractionPresenter by lazy { InteractionPresenter() }
    private val configurationDao: ConfigurationDao by lazy { ConfigurationDao() }
    // Kept so that updateBookmark can return to the theme's tint when a post is unbookmarked; it
    // is null until setupActions runs, and until then updateBookmark(false) leaves the tint alone.
    private var mTheme: InteractionTheme? = null

    init {
        View.inflate(context, R.layout.view_interactions, this)
    }

    fun setupActions(data: PostModel, theme: InteractionTheme) {
        mPresenter.attachView(this)

        mTheme = theme
        setupTheme(theme)

        val configuration = configurationDao.fetchSingle(null)
        // A missing configuration or a null flag counts as disabled, because only true passes this
        // check, so the button is then hidden.
        if (configuration?.favoritesEnabled == true) {
            bookmarkButton.visibility = View.VISIBLE
            bookmarkButton.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    // A post without an id cannot be toggled, so the click is ignored.
                    if (!TextUtils.isEmpty(data.id)) {
                        mPresenter.updateFavoriteState(data.id!!)
                    }
                }
            })
        } else {
            bookmarkButton.visibility = View.GONE
        }

        shareButton.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // A shout_pdf post with an attachment shares the attachment URL; any other post
                // shares its link, and nothing happens if the link is empty too.
                if (data.type == "shout_pdf" && !TextUtils.isEmpty(data.attachment)) {
                    ShareUtils.shareUrl(context, data.attachment!!)
                } else if (!TextUtils.isEmpty(data.link)) {
                    ShareUtils.shareUrl(context, data.link!!)
                }
            }
        })
        // This runs after the theme tint, so a stored bookmark overrides the bookmark button's
        // tint with the primary colour while the share button keeps the theme tint.
        if (!TextUtils.isEmpty(data.id) && mPresenter.isBookmarked(data.id!!)) {
            if (mPresenter.isBookmarked(data.id!!)) {
                bookmarkButton.imageTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
            } else {
                bookmarkButton.imageTintList = ContextCompat.getColorStateList(context, R.color.light_gray)
            }
        } else {
            setupTheme(theme)
        }
    }

    private fun setupTheme(theme: InteractionTheme) {
        when (theme) {
            InteractionTheme.LIGHT -> {
                bookmarkButton.imageTintList = ContextCompat.getColorStateList(context, android.R.color.white)
                shareButton.imageTintList = ContextCompat.getColorStateList(context, android.R.color.white)
            }
            InteractionTheme.DARK -> {
                bookmarkButton.imageTintList = ContextCompat.getColorStateList(context, R.color.lighter_gray)
                shareButton.imageTintList = ContextCompat.getColorStateList(context, R.color.lighter_gray)
            }
        }
    }

    override fun showLoading() {}

    override fun dismissLoading() {}

    override fun updateBookmark(isBookmarked: Boolean) {
        if (isBookmarked) {
            bookmarkButton.imageTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
        } else {
            mTheme?.let { setupTheme(it) }
        }
    }
}
