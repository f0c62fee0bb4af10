/*
 * Scans a QR code with the camera, turns its value into a configuration endpoint, and hands off to
 * the splash screen. During data setup it attaches the presenter. It then starts the reader if
 * camera permission is already held, or asks the presenter to request it. A grant relaunches this
 * screen and a denial reveals a retry button. The camera view runs only between onResume and
 * onPause, and the add-endpoint button opens manual entry instead.
 */
package com.dalrotor.ui.qr

import android.Manifest
import android.os.Bundle
import android.view.View
import com.dalrotor.R
import com.dalrotor.codereader.OnCodeReadListener
import com.dalrotor.core.ui.base.BaseActivity
import com.dalrotor.core.utils.DataProcessor
import com.dalrotor.core.utils.Navigator
import com.dalrotor.core.utils.setStatusTransparent
import com.dalrotor.core.utils.validateEndpoint
import com.dalrotor.notifications.NotificationsCenter
import com.dalrotor.ui.qr.endpoint.EndpointActivity
import com.dalrotor.ui.splash.SplashActivity
import kotlinx.android.synthetic.main.activity_code_reader.*

class CodeReaderActivity : BaseActivity(), CodeReaderContract.View, OnCodeReadListener {
    override fun start() {

    }

    override fun layoutId(): Int = R.layout.activity_code_reader

    // Created on first use in initializeData, which attaches the view before any permission
    // request the presenter checks for.
    private val mPresenter by lazy {
        CodeReaderPresenter()
    }

    override fun initializeData() {
        mPresenter.attachView(this)
        if (!hasPermission(Manifest.permission.CAMERA))
            mPresenter.requestPermissions(this)
        else startReader()
    }

    override fun dismissLoading() {

    }

    override fun showLoading() {

    }

    override fun initializeView() {
        setStatusTransparent(this)
        addEndpointButton.setOnClickListener {
            Navigator.activity(this, EndpointActivity::class.java)
        }
    }

    // Relaunches this screen so the camera starts after permission is granted
    override fun restartIntent() {
        finish()
        startActivity(intent)
    }


    override fun startReader() {
        qrCodeView.setupListener(this)
    }

    override fun onCodeRead(value: String) {
        // The raw scanned text goes through validateEndpoint before it is stored and forwarded.
        redirect(value.validateEndpoint())
    }

    override fun redirect(endpoint: String) {
        val bundle = Bundle()
        bundle.run {
            putString("CONFIG_ENDPOINT", endpoint)
        }
        // The endpoint is saved under the same key the bundle carries, before subscribing to
        // notifications and leaving for the splash screen.
        DataProcessor(this).setNewEndPoint("CONFIG_ENDPOINT", endpoint)
        NotificationsCenter.subscribeCode(this, null)
        Navigator.activityBundleClass(this, SplashActivity::class.java, bundle)
        finish()
    }

    override fun onError() {
        permissionButton.visibility = View.VISIBLE
        // Each denial sets the listener again, so every press retries the request.
        permissionButton.setOnClickListener {
            mPresenter.requestPermissions(this)

        }
    }

    override fun onResume() {
        super.onResume()
        qrCodeView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        qrCodeView?.stopCamera()
    }

}
