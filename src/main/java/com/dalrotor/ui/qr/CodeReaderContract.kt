/*
 * Links a presenter that only requests camera permission to a view that starts the reader,
 * relaunches, shows an error or redirects.
 */
package com.dalrotor.ui.qr

import com.dalrotor.core.ui.base.BaseActivity
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface CodeReaderContract {
    interface Presenter : IPresenter<View> {
        fun requestPermissions(activity: BaseActivity)
    }

    interface View : BaseView {
        fun startReader()
        fun restartIntent()
        fun onError()
        fun redirect(endpoint: String)
    }
}
