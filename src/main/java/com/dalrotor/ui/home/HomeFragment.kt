/*
 * Shows one section's widgets in an endless list, filled by a HomePresenter. lazyLoad reads the
 * section id and URL that newInstance put in the arguments and asks the presenter for the section.
 * populateWidgets appends widgets not seen before and starts paging. When the list nears its end,
 * the loading helper requests the section's next page, and the presenter answers with
 * loadMoreWidgets followed by loadPageEnded or loadAllPagesEnded. initializeView attaches the
 * presenter and gives the adapter its binder and single section, which the later calls rely on.
 */
package com.dalrotor.ui.home

import android.os.Bundle
import android.view.View

import com.dalrotor.R
import com.dalrotor.binders.WidgetBinder
import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.data.entities.WidgetModel
import com.dalrotor.core.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_home.*

import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter
import mva2.adapter.util.InfiniteLoadingHelper

class HomeFragment : BaseFragment(), HomeContract.View {
    private val presenter: HomePresenter by lazy { HomePresenter() }

    private var sectionId: String? = null
    private var sectionUrl: String? = null
    /**
     * Latest section received; its nextPage is read each time the list asks for another page.
     */
    private var sectionModel: SectionModel? = null

    /**
     * Created on the first subscribeLoadMore only; later calls keep this instance.
     */
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    private var listAdapter = MultiViewAdapter()
    private val listSection = ListSection<WidgetModel>()
    /**
     * Ids added through populateWidgets, used to skip repeats; widgets appended by loadMoreWidgets
     * are not recorded here.
     */
    private val widgetIds = mutableListOf<String>()

    override fun initializeView() {

        presenter.attachView(this)
        // One binder and one section for the fragment's life; each load adds its widgets to the section.
        listAdapter.registerItemBinders(WidgetBinder(requireContext()))
        listAdapter.addSection(listSection)
        topButton?.setOnClickListener {
            widgetView?.smoothScrollToPosition(0)
        }

    }

    /**
     * Missing extras fall back to empty strings; with no arguments bundle at all, no request is
     * made.
     */
    override fun lazyLoad() {
        arguments?.run {
            sectionId = this.getString("KEY_SECTION_ID_EXTRA")
            sectionUrl = this.getString("KEY_SECTION_URL_EXTRA")
            presenter.requestSection(sectionId ?: "", sectionUrl ?: "")
        }
    }

    override fun populateWidgets(section: SectionModel) {
        sectionModel = section
        widgetView.adapter = listAdapter

        // Keep only widgets whose id has not been shown yet, remembering each new id
        section.widgets?.filter { widget ->
            widget.id?.let { id -> !widgetIds.contains(id) && widgetIds.add(id) } == true
        }?.let {
            if (it.isNotEmpty()) {
                listSection.addAll(it.toMutableList())
            }
        }
        // Counts everything added so far, so the empty view shows only while the list has never
        // received a widget.
        emptyView.visibility = if (listSection.size > 0) View.GONE else View.VISIBLE
        // The presenter may call this again later; the null check inside returns at once after the
        // first time.
        subscribeLoadMore(sectionModel)

    }

    override fun subscribeLoadMore(section: SectionModel?) {
        if (infiniteLoadingHelper != null) return

        infiniteLoadingHelper = object : InfiniteLoadingHelper(
            widgetView,
            R.layout.item_loading_footer
        ) {
            override fun onLoadNextPage(pageOffset: Int) {
                // Without a next-page link (null or the default ""), paging ends instead of requesting.
                sectionModel?.nextPage?.takeIf { it.isNotEmpty() }?.let {
                    loadMoreIndicatorView?.visibility = View.VISIBLE
                    presenter.loadMoreSection(it)
                } ?: infiniteLoadingHelper?.markAllPagesLoaded()
            }
        }
        infiniteLoadingHelper?.let {
            listAdapter.setInfiniteLoadingHelper(it)
            // The first page is already shown, so it is marked loaded before the helper asks for
            // more.
            it.markCurrentPageLoaded()
        }
    }

    override fun loadMoreWidgets(section: SectionModel) {
        sectionModel = section
        section.widgets?.apply {
            // A page is appended only when its first widget has items; for example, a page whose
            // first widget has an empty items list adds nothing, even if later widgets have items.
            if (isNotEmpty() && get(0).items?.isNotEmpty() == true) {
                listSection.addAll(toMutableList())
            }
        }
        listAdapter.notifyDataSetChanged()
    }

    override fun showNewResults(section: SectionModel) {
        newContentButton.visibility = View.VISIBLE
        // Tapping stores the new section as current, so its nextPage drives later paging, and
        // hides the button.
        newContentButton?.setOnClickListener {
            sectionModel = section
            newContentButton.visibility = View.GONE
        }
    }

    override fun showLoading() {
        loadProgress?.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        loadProgress?.visibility = View.GONE
    }

    override fun loadPageEnded() {
        // Lets the helper request the next page again when the user scrolls near the end.
        infiniteLoadingHelper?.markCurrentPageLoaded()
        loadMoreIndicatorView?.visibility = View.GONE
    }

    override fun loadAllPagesEnded() {
        infiniteLoadingHelper?.markAllPagesLoaded()
        loadMoreIndicatorView?.visibility = View.GONE
    }

    companion object {
        fun newInstance(id: String, link: String): HomeFragment {
            val bundle = Bundle()
            // Both values are stored as serializable strings under the keys that lazyLoad reads
            // with getString.
            bundle.putSerializable("KEY_SECTION_ID_EXTRA", id)
            bundle.putSerializable("KEY_SECTION_URL_EXTRA", link)
            val fragment = HomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
