/*
 * Generic RecyclerView adapter that inflates one fixed layout per row. With a MultipleType it
 * instead picks a layout per item and uses that layout id as the view type. Subclasses fill rows
 * through bindData, and the adapter adds an optional click callback and a scroll listener that
 * asks for more data at the end of the list. The isLoading flag blocks repeat load requests until
 * setLoadComplete or setLoadFail resets it.
 */
package com.dalrotor.core.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

abstract class BaseAdapter<T>(
    mContext: Context,
    var mData: ArrayList<T>,
    private var mLayoutId: Int
) : RecyclerView.Adapter<BaseViewHolder>() {
    private var mInflater: LayoutInflater? = LayoutInflater.from(mContext)

    private var mItemClickListener: OnItemClickListener? = null
    private var isLoading: Boolean = false
    /**
     * When this is set, layout ids double as view types; the secondary constructor sets it and
     * passes -1 as the fixed layout.
     */
    private var mTypeSupport: MultipleType<in T>? = null

    constructor(
        context: Context, data: ArrayList<T>, typeSupport: MultipleType<in T>
    ) : this(context, data, -1) {
        mTypeSupport = typeSupport
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (mTypeSupport != null) {
            // getItemViewType returned a layout id, so the viewType is inflated directly and
            // mLayoutId is overwritten on every call.
            mLayoutId = viewType
        }

        val view = mInflater?.inflate(mLayoutId, parent, false)
        return view?.let { BaseViewHolder(it) } ?: throw NullPointerException()
    }

    override fun getItemViewType(position: Int): Int {
        return if (mTypeSupport != null) mTypeSupport!!.getLayoutId(mData[position], position)
        else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindData(holder, mData[position], position)
        // The click handler is attached only if a listener was set before binding; it reports the
        // bound item and position.
        mItemClickListener?.let {
            holder.itemView.setOnClickListener(View.OnClickListener {
                mItemClickListener?.onItemClick(
                    mData[position], position
                ) ?: throw NullPointerException()
            })
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    protected abstract fun bindData(holder: BaseViewHolder, data: T, position: Int)

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        mItemClickListener = itemClickListener
    }

    fun setLoadMoreListener(
        recyclerView: RecyclerView,
        button: FloatingActionButton,
        loader: () -> Unit
    ) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(ry: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(ry, dx, dy)
                // Both scroll callbacks need a LinearLayoutManager or a subclass of it, such as
                // GridLayoutManager; any other manager makes this cast throw.
                val mLayoutManager = ry.layoutManager as LinearLayoutManager
                val lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()
                val totalItemCount = mLayoutManager.itemCount
                // This fires when the last visible row is the last item and the list moved toward
                // the end. For example, with 20 items, last visible 19 and dy 5, it loads.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if (!isLoading) {
                        loader.invoke()
                        // The flag stays true until the caller reports setLoadComplete or
                        // setLoadFail; until then, further scrolls at the end do nothing.
                        isLoading = true
                    }
                }
            }

            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                super.onScrollStateChanged(view, newState)
                val mLayoutManager = view.layoutManager as LinearLayoutManager
                val lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()
                // The button shows whenever the last visible position is 2 or more, e.g. three
                // rows on screen. This is checked only when the scroll state changes.
                if (lastVisibleItem > 1) {
                    button.visibility = View.VISIBLE
                } else if (lastVisibleItem <= 1) {
                    button.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Both completion calls only reset the flag; neither changes mData or notifies the adapter.
     */
    fun setLoadComplete() {
        isLoading = false
    }

    fun setLoadFail() {
        isLoading = false
    }
}
