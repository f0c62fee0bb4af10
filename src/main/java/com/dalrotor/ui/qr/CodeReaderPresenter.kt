/*
 * Requests camera permission for the reader screen and reports the outcome to the attached view.
 * The view must be attached first, and the base presenter keeps the subscription.
 */
package com.dalrotor.ui.qr

import android.Manifest
import com.dalrotor.core.ui.base.BaseActivity
import com.dalrotor.core.ui.base.BasePresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable

class CodeReaderPresenter : BasePresenter<CodeReaderContract.View>(), CodeReaderContract.Presenter {

    private var mDisposable: Disposable? = null

    override fun requestPermissions(activity: BaseActivity) {
        checkViewAttached()
        mDisposable = RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe {
            // A grant triggers the relaunch, and a denial shows the retry button.
            if (it) mRootView?.restartIntent()
            else
                mRootView?.onError()
        }
        mDisposable?.run(this::addSubscription)
    }
}
