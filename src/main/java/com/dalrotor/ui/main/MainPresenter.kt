package com.dalrotor.ui.main

import android.content.Context

import com.dalrotor.core.data.dao.ConfigurationDao
import com.dalrotor.core.data.dao.MenuDao
import com.dalrotor.core.data.dao.UserDao
import com.dalrotor.core.data.entities.UserModel
import com.dalrotor.core.ui.base.BasePresenter
import com.dalrotor.core.utils.NavigationType
import com.dalrotor.core.utils.cacheFile
import com.dalrotor.ui.interstial.InterstitialActivity

class MainPresenter : BasePresenter<MainContract.View>(), MainContract.Presenter {

    private val configurationDao by lazy { ConfigurationDao() }
    private val menuDao by lazy { MenuDao() }
    private val userDao by lazy { UserDao() }

    /**
     * Hands the stored menu to the view, as a drawer when the stored configuration's menuType
     * names it and as the bottom bar otherwise. With no stored menu the view gets nothing.
     */
    override fun fetchMenu() {
        checkViewAttached()

        val type = if (configurationDao.fetchSingle("")?.menuType == NavigationType.DRAWER.type)
            NavigationType.DRAWER else NavigationType.BOTTOM

        menuDao.observeList()
            ?.subscribe({ items -> mRootView?.setupMenu(items, type) }, { mRootView?.dismissLoading() })
            ?.let { addSubscription(it) }
    }

    /**
     * The stored user, or null when nobody signed in. The view contract has no account hook: the
     * drawer reads the signed-in state itself.
     */
    fun fetchAccount(): UserModel? = userDao.fetchSingle("")

    /**
     * Opened with the configuration's menu link (from the splash), the screen first shows the
     * stored configuration's interstitial when it is valid and its image is cached; the
     * interstitial closes itself after its duration and leaves this screen. Without a link, or
     * without such an interstitial, the main screen shows at once.
     */
    fun checkForInterstitial(context: Context, deepLink: String?) {
        if (deepLink.isNullOrEmpty()) return

        val configuration = configurationDao.fetchSingle(deepLink) ?: return
        val image = configuration.interstitial?.takeIf { it.isValidInterstitial() }?.image ?: return
        if (image.cacheFile(context).exists()) {
            InterstitialActivity.present(context, configuration)
        }
    }
}
