/*
 * Pairs the main screen's view, which builds navigation from menu items and a NavigationType, with
 * a presenter that fetches the menu.
 */
package com.dalrotor.ui.main

import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter
import com.dalrotor.core.utils.NavigationType

interface MainContract {

    interface View : BaseView {
        fun setupMenu(modules: List<MenuModel>, type: NavigationType)
    }

    interface Presenter : IPresenter<View> {
        fun fetchMenu()
    }
}
