/*
 * Pairs a presenter that loads sections from a URL with a view that shows them as tabs or errors.
 */
package com.dalrotor.ui.section

import android.content.Context
import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface SectionContract {

    interface Presenter: IPresenter<View> {
        fun requestSections(context: Context, url: String)
    }

    interface View: BaseView {
        /**
         * Mutable because the fragment may append a placeholder to it.
         */
        fun populateTabs(list: MutableList<SectionModel>)

        fun onError(message: String)
    }
}
