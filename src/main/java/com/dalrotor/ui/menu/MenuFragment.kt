/*
 * Concrete menu screen that supplies the fragment_menu layout and hands presenter results to the
 * shared adapter through insertData, while its loading callbacks do nothing.
 */
package com.dalrotor.ui.menu

import com.dalrotor.R
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.ui.base.OnItemClickListener

class MenuFragment : MenuBaseView(), OnItemClickListener
{
    override fun populateMenu(list: List<MenuModel>) {
        mListAdapter.insertData(list)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_menu
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }
}
