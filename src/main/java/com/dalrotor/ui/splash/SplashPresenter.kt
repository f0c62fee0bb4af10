/*
 * Drives the splash screen: it fetches a configuration from an endpoint, then the menu it links
 * to, stores both and tells the attached view to redirect with bottom navigation.
 * fetchConfiguration takes the same menu step but starts from the stored configuration. On
 * failure, both paths redirect with stored data if a menu is stored, and otherwise report an
 * error. The view then calls loadInterstitial and loadMenuItems to preload images, and destroy
 * releases the downloaders those calls keep.
 */
package com.dalrotor.ui.splash

import android.content.Context

import com.dalrotor.core.data.dao.ConfigurationDao
import com.dalrotor.core.data.dao.DatabaseDao
import com.dalrotor.core.data.dao.MenuDao
import com.dalrotor.core.data.entities.ConfigurationModel
import com.dalrotor.core.ui.base.BasePresenter
import com.dalrotor.core.utils.ImagesDownloader
import com.dalrotor.core.utils.NavigationType
import com.dalrotor.core.utils.validateEndpoint
import com.dalrotor.helpers.MenuImagesDownloader
import io.reactivex.Observable

class SplashPresenter: BasePresenter<SplashContract.View>(), SplashContract.Presenter {

    private val configurationDao by lazy { ConfigurationDao() }
    private val menuDao by lazy { MenuDao() }
    /**
     * Kept in fields so destroy can release whichever downloader is still running.
     */
    private var interstitialDownloader: ImagesDownloader? = null

    private var menuDownloader: MenuImagesDownloader? = null

    override fun requestConfiguration(endpoint: String) {
        checkViewAttached()

        mRootView?.showLoading()

        addSubscription(configurationDao.requestConfiguration(endpoint)
            .flatMap { configuration ->
                // Stored data is wiped and the new configuration written only once the menu
                // arrives, so a failed menu request leaves the stored configuration and menu.
                menuDao.requestMenu(validateEndpoint(configuration.menuLink)).doOnNext {
                    val databaseDao = DatabaseDao()
                    databaseDao.clearFromRealm()

                    configurationDao.insertOrUpdate(configuration)
                }
            }
            .subscribe({ items ->
                val menuItems = items.toMutableSet().toList()
                // Reads back the configuration that the doOnNext step stored just before this
                // callback.
                val configuration = configurationDao.fetchSingle("")

                menuDao.insertOrUpdateList(menuItems)

                mRootView?.redirect(configuration, NavigationType.BOTTOM)
            }, {
                // A failure in either request lands here, so an earlier stored menu still lets the
                // user continue.
                if (menuDao.hasData()) {
                    mRootView?.redirect(configurationDao.fetchSingle(""), NavigationType.BOTTOM)
                } else {
                    mRootView?.onError()
                }

                mRootView?.dismissLoading()
            })
            )
    }

    override fun fetchConfiguration() {
        // With nothing stored there is no menu link to request, so the view gets an error at once.
        if (!configurationDao.hasData()) {
            mRootView?.onError()

            return
        }

        // If observeSingle returns null, nothing is subscribed and the view gets no callback.
        configurationDao.observeSingle("")
            ?.flatMap { configuration ->
                menuDao.requestMenu(validateEndpoint(configuration.menuLink))
            }
            ?.subscribe({ items ->
                items?.let {menuDao.insertOrUpdateList(it) }

                mRootView?.dismissLoading()
                mRootView?.redirect(configurationDao.fetchSingle(""), NavigationType.BOTTOM)
            }, {
                if (menuDao.hasData()) {
                    mRootView?.redirect(configurationDao.fetchSingle(""), NavigationType.BOTTOM)
                } else {
                    mRootView?.onError()
                }

                mRootView?.dismissLoading()
            })
            ?.let { addSubscription(it) }
    }

    override fun loadInterstitial(context: Context, configuration: ConfigurationModel, type: NavigationType) {
        // The configuration must carry an interstitial with an image; otherwise !! throws before
        // any download starts.
        interstitialDownloader = ImagesDownloader(listOf(configuration.interstitial!!.image!!))

        interstitialDownloader!!.load(context) { _ ->
            mRootView?.interstitialLoaded(configuration, type)
        }
    }

    /**
     * When observeList returns null, an empty list is used, so the view still receives
     * menuItemsLoaded.
     */
    override fun loadMenuItems(context: Context, configuration: ConfigurationModel, type: NavigationType) {
        (menuDao.observeList() ?: Observable.just(emptyList()))
            .subscribe({ items ->
                menuDownloader = MenuImagesDownloader(items.map { it.icon })

                menuDownloader?.let {
                    it.load(context) { mRootView?.menuItemsLoaded(configuration, type) }
                } ?: kotlin.run {
                    mRootView?.menuItemsLoaded(configuration, type)
                }
            }, {
                // Errors are not shown; the view is told loading finished so the splash can move
                // on.
                mRootView?.menuItemsLoaded(configuration, type)
            })
            ?.let { addSubscription(it) }
    }

    override fun destroy() {
        interstitialDownloader?.destroy()
        menuDownloader?.destroy()
    }
}
