/*
 * Lets the user type an endpoint code by hand as an alternative to scanning a QR code. Submitting
 * puts the links prefix before the typed text and passes the result to the presenter for
 * validation. The presenter then calls redirect, which stores the endpoint and opens the splash
 * screen with it in a bundle. onError shows a short toast.
 */
package com.dalrotor.ui.qr.endpoint

import android.os.Bundle
import android.widget.Toast
import com.dalrotor.R
import com.dalrotor.core.ui.base.BaseActivity
import com.dalrotor.core.utils.DataProcessor
import com.dalrotor.core.utils.Navigator
import com.dalrotor.core.utils.links
import com.dalrotor.ui.splash.SplashActivity
import kotlinx.android.synthetic.main.activity_endpoint.*

class EndpointActivity : BaseActivity(), EndpointContract.View {

    override fun start() {

    }

    override fun initializeData() {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int = R.layout.activity_endpoint

    override fun dismissLoading() {
    }

    override fun showLoading() {
    }

    override fun initializeView() {
        // Finishing returns to the screen that opened this one, such as the QR reader.
        addQrCodeButton.setOnClickListener { finish() }
        submitButton.setOnClickListener {
            // The typed code is the path of the endpoint link
            // The typed code is appended to the prefix; an empty field still submits the bare
            // prefix.
            val endPoint = links.plus(inputEndpoint.text)
            mPresenter.submitAndValidateEnpoint(endPoint)
        }
    }

    override fun redirect(endpoint: String) {
        val bundle = Bundle()
        bundle.run {
            putString("CONFIG_ENDPOINT", endpoint)
        }
        // Stored with setStr, whereas the QR path uses setNewEndPoint, and both use the
        // CONFIG_ENDPOINT key.
        DataProcessor(this).setStr("CONFIG_ENDPOINT", endpoint)
        Navigator.activityBundleClass(this, SplashActivity::class.java, bundle)
        finish()
    }

    override fun onError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private val mPresenter by lazy {
        EndpointPresenter()
    }

}
