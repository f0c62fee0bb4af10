/*
 * Shows a list of menu entries in a fragment and routes taps on them. When the fragment loads, the
 * integer ids in its "menuList" argument go to a MenuPresenter, which calls back populateMenu with
 * the matching entries. initializeView must attach the adapter and divider to the list for those
 * entries to appear. A tapped entry of type "qrcode" wipes the stored endpoint and local database,
 * opens CodeReaderActivity and finishes the current activity. Any other entry swaps the fragment
 * that NavigationManager picks into main_holder.
 */
package com.dalrotor.ui.menu

import android.app.Activity
import android.os.Bundle

import com.dalrotor.R
import com.dalrotor.adapters.ListMenuAdapter
import com.dalrotor.adapters.decoration.ItemDividerDecoration
import com.dalrotor.core.data.dao.DatabaseDao
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.core.ui.base.OnItemClickListener
import com.dalrotor.core.utils.DataProcessor
import com.dalrotor.core.utils.Navigator
import com.dalrotor.managers.NavigationManager
import com.dalrotor.ui.qr.CodeReaderActivity

import kotlinx.android.synthetic.main.fragment_menu.*

abstract class MenuBaseView : BaseFragment(), MenuContract.View, OnItemClickListener {

    private val mPresenter: MenuPresenter by lazy { MenuPresenter() }

    private var mList = arrayListOf<MenuModel>()
    // Built on first use with context!!, so it must first be touched while the fragment is
    // attached. It starts from mList, which nothing here adds to; entries arrive through
    // insertData.
    val mListAdapter : ListMenuAdapter by lazy { ListMenuAdapter(context!!, mList) }

    override fun initializeView() {
        mListAdapter.setOnItemClickListener(this)
        menuListView.adapter = mListAdapter
        context?.let { menuListView.addItemDecoration(ItemDividerDecoration(it)) }
    }

    override fun lazyLoad() {
        arguments?.let {
            // With no arguments or no "menuList" key, nothing is requested and the list stays
            // empty.
            val menuListParam = it.getIntegerArrayList("menuList")

            menuListParam?.let {
                mPresenter.attachView(this)
                mPresenter.requestMenu(it)
            }
        }
    }

    override fun onItemClick(item: Any?, position: Int) {
        if (item is MenuModel) {
            activity?.let {
                switchFragment(it, item)
            }
        }
    }

    private fun switchFragment(context: Activity, item: MenuModel) {

        if (item.type == "qrcode") {
            presentCodeReaderActivity(context)
        } else {
            val fragment = NavigationManager.instance.getMenuFragment(item)
            Navigator.fragment(
                context,
                R.id.main_holder,
                fragment
            )
        }
    }

    // Clears the stored configuration and local data before scanning a new code
    private fun presentCodeReaderActivity(context: Activity) {
        DataProcessor(context).setStr("CONFIG_ENDPOINT", null)
        DatabaseDao().clearFromRealm()

        Navigator.activity(context, CodeReaderActivity::class.java)
        // Finishing removes the current activity, so going back from the reader does not return to
        // this menu.
        context.finish()
    }

    companion object
    {
        fun newInstance(menuList: ArrayList<Int>?): MenuFragment
        {
            // The ids are stored under "menuList", the key lazyLoad reads back; the returned
            // fragment is the concrete MenuFragment.
            val bundle = Bundle().apply()
            {
                putIntegerArrayList("menuList", menuList)
            }

            val fragment = MenuFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
