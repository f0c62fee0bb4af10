/*
 * A fragment whose lazyLoad, when the base class calls it, sends four requests through getService
 * to the numbered ipma scripts on the riskFeeds host. Each response string goes to a new
 * RiskBuilder with its own key, from ipma_risk_today through ipma_risk_threedays. The view is
 * never filled here, since initializeView is empty.
 */
package com.dalrotor.ipma.ui

import android.os.Bundle
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.ipma.Connection.getService
import com.dalrotor.ipma.R
import com.dalrotor.ipma.utils.Callback
import com.dalrotor.ipma.utils.RiskBuilder
import com.dalrotor.ipma.utils.riskFeeds

class GeoActivity : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.activity_geo
    }

    override fun initializeView() {}

    override fun lazyLoad() {
        // Captured once before any request, so every callback uses the application context and not
        // the fragment's; context!! throws if the fragment is not attached when lazyLoad runs.
        val appContext = context!!.applicationContext
        getService(context!!,
            "http://$riskFeeds/ipma/ipma0.php",
            object : Callback<String> {
                override fun onComplete(result: String) {
                    // The application's context, so that a response that arrives after the screen is left
                    // is still merged and uploaded.
                    RiskBuilder().parseJson(appContext, result, "ipma_risk_today")
                }
            })
        // No request waits for another; the callbacks differ only in the script number and the key
        // passed to parseJson.
        getService(
            context!!,
            "http://$riskFeeds/ipma/ipma1.php",
            object : Callback<String> {
                override fun onComplete(result: String) {
                    RiskBuilder().parseJson(appContext, result, "ipma_risk_tomorrow")
                }
            })
        getService(context!!,
            "http://$riskFeeds/ipma/ipma2.php",
            object : Callback<String> {
                override fun onComplete(result: String) {
                    RiskBuilder().parseJson(appContext, result, "ipma_risk_twodays")
                }
            })
        getService(context!!,
            "http://$riskFeeds/ipma/ipma3.php",
            object : Callback<String> {
                override fun onComplete(result: String) {
                    RiskBuilder().parseJson(appContext, result, "ipma_risk_threedays")
                }
            })
    }

    companion object {
        /**
         * The Bundle starts empty; MainActivity.show adds layerUrl to it before the fragment is
         * shown.
         */
        fun newInstance(): GeoActivity {
            val fragment = GeoActivity()
            val args = Bundle(1)
            fragment.arguments = args
            return fragment
        }
    }
}
