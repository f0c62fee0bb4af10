package com.dalrotor.ipma.ui

import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.ipma.R

/**
 * The weather forecast of the ipma module.
 */
class WeatherActivity : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.activity_weather
    }

    override fun initializeView() {}

    override fun lazyLoad() {}

    companion object {
        fun newInstance(): WeatherActivity {
            return WeatherActivity()
        }
    }
}
