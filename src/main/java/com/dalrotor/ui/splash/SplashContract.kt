/*
 * Defines both sides of the splash screen's presenter pair. View holds the callbacks
 * SplashActivity implements for configuration, error, menu and interstitial results. Presenter
 * holds the operations the activity calls. Each step passes ConfigurationModel and NavigationType
 * on to the next.
 */
package com.dalrotor.ui.splash

import android.content.Context

import com.dalrotor.core.data.entities.ConfigurationModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter
import com.dalrotor.core.utils.NavigationType

interface SplashContract {


interface View: BaseView {
    fun redirect(configuration: ConfigurationModel?, type: NavigationType)
    fun verifyEndpoint()
    fun onError()
    fun menuItemsLoaded(configuration: ConfigurationModel, type: NavigationType)
    fun interstitialLoaded(configuration: ConfigurationModel, type: NavigationType)
}

interface Presenter : IPresenter<View> {
    /**
     * Takes no endpoint, unlike requestConfiguration. SplashActivity uses it when the
     * CONFIG_ENDPOINT value is null or empty.
     */
    fun fetchConfiguration()
    fun requestConfiguration(endpoint: String)
    fun loadMenuItems(context: Context, configuration: ConfigurationModel, type: NavigationType)
    fun loadInterstitial(context: Context, configuration: ConfigurationModel, type: NavigationType)
    fun destroy()
}

}
