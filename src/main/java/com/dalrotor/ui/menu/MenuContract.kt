/*
 * Pairs the menu screen view, which receives resolved MenuModel entries, with the presenter that
 * turns a list of menu ids into those entries.
 */
package com.dalrotor.ui.menu

import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface MenuContract
{
    interface View : BaseView
    {
        fun populateMenu(list: List<MenuModel>)
    }

    interface Presenter : IPresenter<View>
    {
        fun requestMenu(list: List<Int>)
    }
}
