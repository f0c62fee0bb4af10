/*
 * Builds the main screen's navigation from a list of menu entries, as either a bottom bar or a
 * drawer. setupMenu first loads every menu icon through a downloader, and only when loading
 * finishes does presentBottom choose the layout, split long lists into a bar plus an overflow
 * sheet, and after 500 ms pass the launch intent's extras to the notification manager and dismiss
 * loading. The overflow sheet's state and a background view are switched together by the show/hide
 * methods and by the sheet callback.
 */
package com.dalrotor.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrotor.R
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.utils.NavigationType
import com.dalrotor.helpers.MenuImagesDownloader
import com.dalrotor.notifications.NotificationsCenter
import com.dalrotor.ui.menu.MenuOverflowView

@Deprecated("")
class MainActivityOld : MainBaseView() {

    private var downloader: MenuImagesDownloader? = null
    /**
     * Set in onCreate from the bottom sheet view, so it stays null until then and every use goes
     * through safe calls.
     */
    private var sheetBehavior: BottomSheetBehavior<MenuOverflowView>? = null

    companion object {

        const val EXTRA_ID = "EXTRA_ID"

        fun startActivity(context: Context, type: String, menuLink: String?) {
            val intent = Intent(context, MainActivity::class.java)
            // Clearing the task means any screens already on the back stack are dropped when this
            // opens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            menuLink?.let { intent.putExtra(EXTRA_ID, menuLink) }
            intent.putExtra("NAVIGATION_TYPE", type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The sheet starts collapsed; the callback added here is removed again in onDestroy.
        findViewById<MenuOverflowView>(R.id.bottomSheet)!!.apply {
            sheetBehavior = BottomSheetBehavior.from(this)
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            sheetBehavior?.addBottomSheetCallback(sheetBehaviourCallback)
        }

        Log.d("TESTING", ">> MAIN ONCREATE")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("TESTING", ">> MAIN ONNEWINTENT")
        // Extras from a relaunch intent are handed straight to the notification manager, without
        // waiting for the menu to load.
        NotificationsCenter.manager?.notificationOpenDetail(this, intent?.extras)

    }

    override fun onDestroy() {
        downloader?.destroy()
        sheetBehavior?.removeBottomSheetCallback(sheetBehaviourCallback)
        super.onDestroy()
    }

    /**
     * Initialized at construction, so it already exists when onCreate registers it; collapsing the
     * sheet by any means, including a drag, hides the background.
     */
    private val sheetBehaviourCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    findViewById<View>(R.id.menuOverflowBackground).visibility = View.GONE
                }
            }
        }

        override fun onSlide(view: View, slideOffset: Float) {

        }
    }

    override fun setupMenu(list: List<MenuModel>, type: NavigationType) {
        // Replacing the downloader here does not destroy an earlier one; only the latest is
        // destroyed in onDestroy.
        downloader = MenuImagesDownloader(list.map { it.icon })
        downloader?.load(this) {
            presentBottom(list, type)
        }
    }

    private fun presentBottom(menus: List<MenuModel>, type: NavigationType) {

        when (type) {
            NavigationType.BOTTOM -> {
                // For example, 7 menus give a bar of the first 4 plus an entry with id 99, and the
                // overflow holds the other 3; exactly 5 menus are shown as they are.
                if (menus.size > 5) {
                    val bottomList = ArrayList<MenuModel>()
                    val overFlowMenus = ArrayList<MenuModel>()
                    val overFlow = MenuModel(99, getString(R.string.ic_others_label), null, "menu", "", false)

                    bottomList.addAll(menus.subList(0, 4))
                    bottomList.add(overFlow)

                    menus.subList(4, menus.size).forEach {
                        overFlowMenus.add(it)
                    }

                    setupBottomNavigation(bottomList, overFlowMenus)

                } else {
                    setupBottomNavigation(menus, null)
                }
            }

            NavigationType.DRAWER -> {
                setupDrawerNavigation(menus)
            }
        }

        // Runs 500 ms after the navigation is set up.
        Handler().postDelayed({
            NotificationsCenter.manager?.notificationOpenDetail(this, intent?.extras)
            dismissLoading()
        }, 500)

    }

    override fun showOverflowMenu() {
        findViewById<View>(R.id.menuOverflowBackground).visibility = View.VISIBLE
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hideOverflowMenu() {
        findViewById<View>(R.id.menuOverflowBackground).visibility = View.GONE
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

}
