/*
 * Starts the app. It subscribes to notification topics, gets a configuration through
 * SplashPresenter, then handles menu items and an optional interstitial before it opens
 * MainActivity. The configuration source is chosen in order: the CONFIG_ENDPOINT intent extra,
 * then the stored CONFIG_ENDPOINT value, and otherwise the default address built from links. After
 * that, control passes through the View callbacks: redirect asks for menu items, menuItemsLoaded
 * checks the interstitial, and checkInterstitial or interstitialLoaded calls gotoMain, which
 * finishes this activity. attachView runs before any request, and destroy runs in onDestroy.
 */
package com.dalrotor.ui.splash

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.dalrotor.AppController
import com.dalrotor.R
import com.dalrotor.core.data.entities.ConfigurationModel
import com.dalrotor.core.utils.DataProcessor
import com.dalrotor.core.utils.NavigationType
import com.dalrotor.core.utils.getAppVersionName
import com.dalrotor.core.utils.links
import com.dalrotor.core.utils.validateEndpoint
import com.dalrotor.notifications.NotificationsCenter
import com.dalrotor.ui.main.MainActivity

import kotlinx.android.synthetic.main.activity_splash.*

/**
 * entry point activity
 */
class SplashActivity : AppCompatActivity(), SplashContract.View {

    // Created lazily on first use, which is the attachView call in initializeData.
    private val mPresenter: SplashPresenter by lazy { SplashPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags and night mode are set before super.onCreate, so they are in force before
        // the delegate and content view are set up.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        AppController.setLocale(this)
        applicationVersion.text = "3.0.0"
        // The base topics are subscribed before any configuration is requested.
        subscribeBaseNotifications()
        initializeData()
        NotificationsCenter.subscribeCode(this, "xJeUS9WkRHg6syUg9")
        // Handles a notification that launched this activity. onNewIntent handles ones that arrive
        // while it is already running.
        NotificationsCenter.manager?.notificationClicked(this, intent.extras)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        NotificationsCenter.manager?.notificationClicked(this, intent?.extras)
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    private fun initializeData() {
        // The view must be attached before any request, or the presenter callbacks have no view to
        // reach.
        mPresenter.attachView(this)
        // From the endpoint the QR and code screens stored, when there is one; else from the start-up URL.
        if (!(intent?.getStringExtra("CONFIG_ENDPOINT") ?: DataProcessor(this).getStr("CONFIG_ENDPOINT")).isNullOrEmpty()) verifyEndpoint()
        else mPresenter.requestConfiguration("${links}xJeUS9WkRHg6syUg9")
    }

    /**
     * Subscribes to the configuration topic and loads the configuration's menu items
     */
    override fun redirect(configuration: ConfigurationModel?, type: NavigationType) {
        configuration?.topic?.let {
            NotificationsCenter.subscribeCode(this, it)
        }
        // Callers must pass a non-null configuration; otherwise the !! throws, after the topic
        // step above has already run.
        mPresenter.loadMenuItems(this, configuration!!, type)
    }

    override fun verifyEndpoint() {
        val endpoint: String? = intent?.getStringExtra("CONFIG_ENDPOINT")
                ?: DataProcessor(this).getStr("CONFIG_ENDPOINT")
        // initializeData calls this only with a non-empty value. Both fetchConfiguration branches
        // serve other callers, where the value is null or empty.
        endpoint?.let { url ->
            if (!url.isNullOrEmpty()) {
                subscribeCodeNotification(url)
                mPresenter.requestConfiguration(validateEndpoint(url))
            } else {
                mPresenter.fetchConfiguration()
            }
        } ?: mPresenter.fetchConfiguration()
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    /**
     * Shows an alertDialog notifying the user there has been an error
     */
    override fun onError() {
        // Retry requests the default address built from links, not the CONFIG_ENDPOINT value.
        AlertDialog.Builder(this).apply {
            setTitle(this@SplashActivity.getString(R.string.error_title))
            setMessage(this@SplashActivity.getString(R.string.unable_to_connect))
            setPositiveButton(R.string.retry) { _, _ ->
                mPresenter.requestConfiguration("${links}xJeUS9WkRHg6syUg9")
            }
            show()
        }
    }

    override fun menuItemsLoaded(configuration: ConfigurationModel, type: NavigationType) {
        checkInterstitial(configuration, type)
    }

    override fun interstitialLoaded(configuration: ConfigurationModel, type: NavigationType) {
        gotoMain(type, configuration)
    }

    private fun gotoMain(type: NavigationType, configuration: ConfigurationModel?) {
        // finish removes the splash screen, so Back from MainActivity does not return here.
        MainActivity.startActivity(this, type.type, configuration?.menuLink)
        finish()
    }

    private fun checkInterstitial(configuration: ConfigurationModel?, type: NavigationType) {
        configuration?.interstitial?.let {
            // The return skips gotoMain, so MainActivity opens only once interstitialLoaded is
            // called back.
            if (it.isValidInterstitial()) {
                mPresenter.loadInterstitial(this, configuration, type)
                return
            }
        }
        gotoMain(type, configuration)
    }

    private fun subscribeCodeNotification(url: String) {
        val uri = Uri.parse(url)
        // For a URL ending in /codes/abc123 the topic is abc123. A URL with no path segment gives
        // null, and no topic is subscribed.
        val code = uri.lastPathSegment
        code?.let {
            NotificationsCenter.subscribeCode(this, it)
        }
    }

    private fun subscribeBaseNotifications() {
        // Three topics: the package name, the package name plus the version name (for example,
        // <package>.3.1), and the package name plus ".android".
        mutableListOf(packageName, "${packageName}.${getAppVersionName()}", "$packageName.android").let { topics ->
            NotificationsCenter.subscribeMultiple(this, topics)
        }
    }
}
