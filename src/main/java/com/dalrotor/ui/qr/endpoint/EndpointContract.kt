/*
 * Pairs a presenter that validates a submitted endpoint with a view that redirects or shows an
 * error.
 */
package com.dalrotor.ui.qr.endpoint

import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface EndpointContract {

    interface Presenter : IPresenter<View> {
        fun submitAndValidateEnpoint(endpoint: String)
    }

    interface View : BaseView {
        fun redirect(endpoint: String)

        fun onError(message: String)
    }

}
