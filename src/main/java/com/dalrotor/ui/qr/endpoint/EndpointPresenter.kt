/*
 * Passes a submitted endpoint through validateEndpoint and hands the result straight to the view's
 * redirect, so onError is not called here.
 */
package com.dalrotor.ui.qr.endpoint

import com.dalrotor.core.ui.base.BasePresenter
import com.dalrotor.core.utils.validateEndpoint

class EndpointPresenter : BasePresenter<EndpointContract.View>(), EndpointContract.Presenter {
    override fun submitAndValidateEnpoint(endpoint: String) {
        checkViewAttached()
        mRootView?.redirect(endpoint.validateEndpoint())
    }
}
