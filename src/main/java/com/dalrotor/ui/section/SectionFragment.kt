/*
 * Shows sections as ViewPager2 pages with a linked TabLayout. lazyLoad attaches the fragment and
 * requests sections; the presenter calls showLoading, then populateTabs or onError, then
 * dismissLoading. populateTabs installs the adapter, links the tabs, hides the tab strip for a
 * single page and swaps label styles on selection.
 */
package com.dalrotor.ui.section

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalrotor.R
import com.dalrotor.adapters.SectionsAdapter
import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.ui.base.BaseFragment

class SectionFragment: BaseFragment(), SectionContract.View {

    private val mPresenter: SectionPresenter by lazy { SectionPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_section
    }

    override fun initializeView() {

    }

    override fun lazyLoad() {
        // Without arguments nothing is requested; newInstance always sets them, and a missing key
        // sends an empty string as the URL.
        arguments?.let {
            mPresenter.attachView(this)
            mPresenter.requestSections(context!!, it.getString("VIEW_TYPE", ""))
        }
    }

    override fun populateTabs(list: MutableList<SectionModel>) {
        // The result can arrive after the fragment has detached, when its views must not be
        // touched.
        if (!isAdded) return
        // An empty result still gets one placeholder page
        if (list.isEmpty()) {
            list.add(SectionModel(null, null, null, null, null, "empty"))
        }
        // toList copies the list, so the adapter keeps its own snapshot.
        val sectionAdapter = SectionsAdapter(list.toList(), this)
        val viewPager = view?.findViewById<ViewPager2>(R.id.viewPager)
        viewPager?.let {
            it.adapter = sectionAdapter
        }
        viewPager?.let {
            // The mediator builds one tab per adapter page, titled by getPageTitle; the adapter is
            // set first because attach reads it.
            TabLayoutMediator(requireView().findViewById(R.id.tabLayout), it, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = sectionAdapter.getPageTitle(position)
            }).attach()
        }
        viewPager?.currentItem = 0
        // An empty result becomes one placeholder page, so size is 1 and the strip is hidden;
        // three sections keep it visible.
        if (list.size <= 1) {
            val tabLayout = view?.findViewById<TabLayout>(R.id.tabLayout)
            tabLayout?.let {
                it.visibility = View.GONE
            }
        } else {
            val tabLayout = view?.findViewById<TabLayout>(R.id.tabLayout)
            tabLayout?.let {
                it.visibility = View.VISIBLE
            }
        }

        val tabLayout = view?.findViewById<TabLayout>(R.id.tabLayout)
        // Tab 0 is already selected before the listener exists, so its selected style is applied
        // by hand.
        val tab = tabLayout?.getTabAt(0)
        tab?.let { styleTab(it, true) }
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { styleTab(it, false) }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { styleTab(it, true) }
            }
        })
    }

    override fun showLoading() {
        view?.findViewById<LinearLayout>(R.id.loadingSectionView)?.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        view?.findViewById<LinearLayout>(R.id.loadingSectionView)?.visibility = View.GONE
    }

    override fun onError(message: String) {
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        /**
         * Stores the section under VIEW_TYPE, which lazyLoad passes to the presenter as the URL.
         */
        fun newInstance(section: String): SectionFragment {
            val fragment = SectionFragment()
            val bundle = Bundle()
            bundle.putString("VIEW_TYPE", section)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun styleTab(tab: TabLayout.Tab, isSelected: Boolean) {
        val labelViews = ArrayList<View>()
        // Finds the tab's views whose text matches its title and styles each TextView among them.
        tab.view.findViewsWithText(labelViews, tab.text, View.FIND_VIEWS_WITH_TEXT)
        for (withText in labelViews) {
            if (withText is TextView) {
                TextViewCompat.setTextAppearance(withText, if (isSelected) R.style.SelectedTabLabel else R.style.TabLabel)
            }
        }
    }
}
