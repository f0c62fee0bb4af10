/*
 * Shows a full-width dialog with a RecyclerView of posts. Each post is drawn by SocialBinder
 * through a single list section of a MultiViewAdapter. A LinearSnapHelper makes scrolling settle
 * on one item, and the dialog registers itself as the snap position listener. After the posts are
 * added, the list scrolls smoothly to mCurrentPosition.
 */
package com.dalrotor.components.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalrotor.R
import com.dalrotor.attachSnapHelperWithListener
import com.dalrotor.binders.SocialBinder
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.utils.snap.OnSnapPositionChangeListener
import com.dalrotor.core.utils.snap.SnapOnScrollListener
import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

class MISocialDialog(
    private val mContext: Context,
    private val mPostList: List<PostModel>,
    private val mCurrentPosition: Int,

    ) : Dialog(mContext), OnSnapPositionChangeListener {

    /**
     * Created with the dialog and filled in onCreate. It is attached to the list before its binder
     * and data are added.
     */
    private val mListAdapter: MultiViewAdapter = MultiViewAdapter()

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_social_dialog_outer)
        if (window != null) {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        findViewById<RecyclerView>(R.id.socialView).also { list ->
            list.setAdapter(mListAdapter)
        }

        findViewById<RecyclerView>(R.id.socialView).also { list ->
            list.attachSnapHelperWithListener(
                LinearSnapHelper(),
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                this@MISocialDialog
            )
        }

        mListAdapter.registerItemBinders(
            SocialBinder(
                context,
            )
        )

        mListAdapter.addSection(
            ListSection<PostModel>().also { section ->
                section.addAll(mPostList)
            }
        )
        // mCurrentPosition is used as an adapter index into mPostList and is not checked against
        // the list size here.
        findViewById<RecyclerView>(R.id.socialView).smoothScrollToPosition(mCurrentPosition)
    }

    //Api
    override fun onSnapPositionChange(
        position: Int,
    ) {
    }
    //Api End
}
