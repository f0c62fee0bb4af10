/*
 * Triggers pagination from RecyclerView scroll events: each scroll compares the visible range with
 * the adapter's item count and calls loadMoreItems when the end is reached. Subclasses own the
 * isLoading and ended flags and should set isLoading before loading starts, because every later
 * scroll re-checks and may call again.
 */
package com.alrador.pdf

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Listener that detects when the bottom of the recycler view has been scrolled to
 * so that loadMoreItems() can be called
 */
abstract class PaginationScrollListener(val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract val isLoading: Boolean
    abstract val ended: Boolean

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (!isLoading && !ended) {
            // Example: 5 visible children starting at position 15 of 20 items gives 20 >= 20, so
            // more items load; the >= 0 check skips the -1 that findFirstVisibleItemPosition
            // returns when nothing is laid out.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                Log.i(TAG, "Loading more items")
                loadMoreItems()
            }
        }
    }

    companion object {
        private val TAG = PaginationScrollListener::class.java.simpleName
    }

    protected abstract fun loadMoreItems()
}
