/*
 * Shows a full-screen, swipeable gallery of images loaded from a list of image strings.
 * getStartIntent packs the list, start position and title into an intent, and initializeData reads
 * them back. initializeView then fills the gallery with one Picasso loader per image and jumps to
 * the start position.
 */
package com.dalrotor.detail

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import com.dalrotor.core.ui.base.BaseActivity
import com.dalrotor.core.utils.Constants
import com.veinhorn.scrollgalleryview.MediaInfo
import com.veinhorn.scrollgalleryview.loader.picasso.PicassoImageLoader
import kotlinx.android.synthetic.main.activity_gallery.*

class GalleryActivity : BaseActivity() {
    private var mGalleryList: List<String>? = null
    private var mPosition: Int = 0
    private var mTitle = ""

    fun getStartIntent(context: Context, imageList: List<String>, position: Int, title: String): Intent {
        val intent = Intent(context, GalleryActivity::class.java)
        val list = ArrayList<String>()
        list.addAll(imageList)
        // The list is copied into an ArrayList so the extra can be read back with
        // getStringArrayListExtra.
        intent.putExtra(Constants.GALLERY_LIST, list )
        intent.putExtra(Constants.GALLERY_POSITION, position)
        intent.putExtra(Constants.GALLERY_TITLE, title)
        // NEW_TASK allows the intent to be started from a context that is not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    override fun layoutId(): Int = R.layout.activity_gallery

    override fun initializeData() {
        // The activity must be started with the list extra, because initializeView dereferences
        // this list with !!.
        mGalleryList = intent.getStringArrayListExtra(Constants.GALLERY_LIST)
        mPosition = intent.getIntExtra(Constants.GALLERY_POSITION, 0)
        mTitle = intent.getStringExtra(Constants.GALLERY_TITLE)
    }

    override fun initializeView() {
        // Lets the window draw under the system bars.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        backButton.setOnClickListener {
            finish()
        }

        scrollGalleryView.setThumbnailSize(200)
                .setZoom(false)
                .withHiddenThumbnails(mGalleryList!!.size <= 1)
                .setFragmentManager(supportFragmentManager)
        for (g in mGalleryList!!) {
            // Media are added in list order, so an image's index in the list equals its page
            // position.
            scrollGalleryView.addMedia(MediaInfo.mediaLoader(PicassoImageLoader(g)))
        }

        // The position is set only after all media are added, so the target page exists.
        scrollGalleryView.currentItem = mPosition
        scrollGalleryView.viewPager.currentItem = mPosition

    }

    override fun start() {
    }

}
