/*
 * Lists saved favorite posts in a vertical RecyclerView. lazyLoad attaches the fragment to a
 * lazily built FavoritesPresenter and asks it to fetch. The presenter then drives the progress
 * bar, the list and the empty state through the View callbacks. initializeView connects the single
 * adapter to the RecyclerView, so each setFavorites call only swaps that adapter's sections.
 */
package com.dalrotor.ui.favorites

import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrotor.R
import com.dalrotor.binders.PostBinder
import com.dalrotor.components.EmptyLayout
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.ui.base.BaseFragment

import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

class FavoritesFragment : BaseFragment(), FavoritesContract.View {
    private val mPresenter: FavoritesPresenter by lazy {
        FavoritesPresenter()
    }

    private val mListAdapter = MultiViewAdapter()

    override fun lazyLoad() {
        // Attaching comes first because fetchFavorites checks for an attached view before it
        // reports anything.
        mPresenter.attachView(this)
        mPresenter.fetchFavorites()
    }

    override fun initializeView() {
        view?.findViewById<EmptyLayout>(R.id.emptyView)
            ?.setTitle(R.string.empty_message)
            ?.setDescription(R.string.no_favorites)
        view?.findViewById<RecyclerView>(R.id.favoritesView)?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view?.findViewById<RecyclerView>(R.id.favoritesView)?.adapter = mListAdapter
    }

    override fun setFavorites(favoritesList: List<PostModel>) {
        // Hides the empty state before the favorites are shown as large list items; an empty list keeps it.
        val empty = view?.findViewById<EmptyLayout>(R.id.emptyView)
        empty?.visibility = if (favoritesList.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        mListAdapter.registerItemBinders(PostBinder(requireContext(), R.layout.view_list_large_item, null))
        val section = ListSection<PostModel>()
        section.addAll(favoritesList)
        // A repeated load replaces the list shown before.
        mListAdapter.removeAllSections()
        mListAdapter.addSection(section)
    }

    /**
     * Called when no favorites are stored. It reveals the empty state and leaves any list already
     * shown in place.
     */
    override fun showNoResults() {
        val empty = view?.findViewById<EmptyLayout>(R.id.emptyView)
        empty?.visibility = android.view.View.VISIBLE
    }

    /**
     * Only the message is shown, in a short toast; errorCode is not used here.
     */
    override fun showError(msg: String, errorCode: Int) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        view?.findViewById<ProgressBar>(R.id.loadProgressBar)?.visibility = android.view.View.VISIBLE
    }

    override fun dismissLoading() {
        view?.findViewById<ProgressBar>(R.id.loadProgressBar)?.visibility = android.view.View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_favorites
    }
}
