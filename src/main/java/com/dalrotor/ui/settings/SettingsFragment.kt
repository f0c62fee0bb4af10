/*
 * Shows a settings list through one multi-view adapter, filled from content that a
 * SettingsPresenter fetches. Each instance carries a menu entry whose title labels the screen and
 * whose link is the URL to load. In initializeView the five binders are registered and the fetch
 * starts. lazyLoad attaches the presenter to this fragment, and the presenter reaches the view
 * only through a nullable reference. Its showLoading, populateContent and dismissLoading callbacks
 * therefore reach this view only after attachment. populateContent clears the adapter and rebuilds
 * its sections from the model.
 */
package com.dalrotor.ui.settings

import android.view.View
import com.dalrotor.R
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.data.entities.settings.SettingsHeaderModel
import com.dalrotor.core.data.entities.settings.SettingsItemModel
import com.dalrotor.core.data.entities.settings.SettingsModel
import com.dalrotor.core.data.entities.settings.SettingsSectionModel
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.ui.settings.binders.SettingsAppVersionBinder
import com.dalrotor.ui.settings.binders.SettingsLinkBinder
import com.dalrotor.ui.settings.binders.SettingsTextBinder
import com.dalrotor.ui.settings.header.SettingsHeaderBinder
import com.dalrotor.ui.settings.header.SettingsSectionBinder
import kotlinx.android.synthetic.main.fragment_settings.*
import mva2.adapter.HeaderSection
import mva2.adapter.ItemSection
import mva2.adapter.ListSection
import mva2.adapter.MultiViewAdapter

class SettingsFragment : BaseFragment(), SettingsContract.View {

    companion object {
        /**
         * The menu entry is kept in a plain field rather than in the fragment's arguments bundle.
         */
        fun newInstance(menu: MenuModel): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.menuItem = menu
            return fragment
        }
    }

    private var menuItem: MenuModel? = null

    private val mPresenter: SettingsPresenter by lazy {
        SettingsPresenter()
    }

    /**
     * Each binder below claims the items it can draw, so the adapter picks a row type per item.
     */
    private var listAdapter = MultiViewAdapter()

    override fun lazyLoad() {
        mPresenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

    override fun initializeView() {
        viewName.text = menuItem?.title
        recyclerView.adapter = listAdapter

        listAdapter.registerItemBinders(
                SettingsHeaderBinder(),
                SettingsSectionBinder(),
                SettingsTextBinder(),
                SettingsLinkBinder(),
                SettingsAppVersionBinder()
        )

        // With no menu entry or no link, no fetch is made and the list stays empty.
        menuItem?.link?.let { mPresenter.fetchContent(it) }
    }

    override fun populateContent(settings: SettingsModel) {
        // A repeated load replaces the sections shown before.
        listAdapter.removeAllSections()

        // The optional top header is added first, so it sits above every section.
        settings.header?.let {
            val headerSection = HeaderSection<SettingsHeaderModel>()
            headerSection.addSection(ItemSection(it))
            listAdapter.addSection(headerSection)
        }

        // Each section whose items are non-null adds two adapter sections, a header holding the
        // section model and then a list of its items. A section with null items is skipped, header
        // included. For example, two sections with 3 items and with null items yield one header
        // plus a three-row list.
        settings.settingsSections?.forEach {
            val items = it.items ?: return@forEach
            val section = ListSection<SettingsItemModel>()
            section.addAll(items)

            val headerSection = HeaderSection<SettingsSectionModel>()
            headerSection.addSection(ItemSection(it))

            listAdapter.addSection(headerSection)
            listAdapter.addSection(section)

        }
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        loadingView.visibility = View.GONE
    }

}
