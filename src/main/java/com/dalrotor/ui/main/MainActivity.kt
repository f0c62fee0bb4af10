/*
 * Main screen that builds bottom or drawer navigation from a menu fetched through the inherited
 * presenter, and manages an overflow bottom sheet. onCreate collapses the sheet, then
 * initializeData shows loading and requests the menu and account. initializeView wires the buttons
 * and asks for an interstitial using the EXTRA_ID deep link. When setupMenu is called, the menu
 * icons are downloaded before presentBottom builds navigation, and loading is dismissed 500 ms
 * later. The show and hide methods and the sheet callback keep the sheet state and
 * menuOverflowBackground visibility in step.
 */
package com.dalrotor.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrotor.R
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.utils.NavigationType
import com.dalrotor.core.utils.showInDevelopment
import com.dalrotor.helpers.MenuImagesDownloader
import com.dalrotor.notifications.NotificationsCenter
import com.dalrotor.ui.home.AccountActivity
import com.dalrotor.ui.menu.MenuOverflowView

class MainActivity : MainBaseView() {

    companion object {
        const val EXTRA_ID = "EXTRA_ID"

        fun startActivity(context: Context, type: String, menuLink: String?) {
            val intent = Intent(context, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK drops any activities already in the task, so this
            // screen starts as the only one in it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            if (menuLink != null) intent.putExtra(EXTRA_ID, menuLink)
            intent.putExtra("NAVIGATION_TYPE", type)
            context.startActivity(intent)
        }
    }

    private var downloader: MenuImagesDownloader? = null

    private var sheetBehavior: BottomSheetBehavior<MenuOverflowView>? = null
    private val sheetBehaviourCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Hides the dim background also when the sheet is collapsed by a drag rather than
            // through hideOverflowMenu.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                findViewById<View>(R.id.menuOverflowBackground).visibility = View.GONE
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }


    /**
     * LIFECYCLE METHODS
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // This sets the default night mode for the whole app process, not only this screen, so the
        // light theme is forced everywhere.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // - Bottom Sheet
        sheetBehavior = BottomSheetBehavior.from(findViewById<MenuOverflowView>(R.id.bottomSheet)!!)
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehavior?.addBottomSheetCallback(sheetBehaviourCallback)

        initializeData()
        initializeView()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Only the new intent's extras go to the notification manager; the activity's intent is
        // not replaced, so presentBottom still reads the launch extras.
        NotificationsCenter.manager?.notificationOpenDetail(this, newIntent?.extras)
    }

    override fun onDestroy() {
        downloader?.destroy()
        sheetBehavior?.removeBottomSheetCallback(sheetBehaviourCallback)
        super.onDestroy()
    }

    /**
     * INITIALIZERS
     */

    fun initializeData() {
        mPresenter.attachView(this)
        showLoading()
        mPresenter.fetchMenu()
        mPresenter.fetchAccount()
    }

    fun initializeView() {
        findViewById<ConstraintLayout>(R.id.login_container).setOnClickListener {
            val intent = Intent(this, AccountActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        findViewById<AppCompatImageView>(R.id.logout_btn).setOnClickListener { showInDevelopment(this) }

        val id = intent?.extras?.getString(EXTRA_ID)
        mPresenter.checkForInterstitial(context = this, deepLink = id)
    }


    /**
     * MAIN 'SETUP MENU' DELEGATE METHOD
     */

    override fun setupMenu(list: List<MenuModel>, type: NavigationType) {
        val images: List<String> = list.map { it.icon }
        downloader = MenuImagesDownloader(images)
        // presentBottom runs from the downloader's callback, after it has loaded the list of icon
        // paths.
        downloader?.load(this) { presentBottom(list, type) }
    }

    private fun presentBottom(list: List<MenuModel>, type: NavigationType) {
        when (type) {
            NavigationType.BOTTOM -> {
                // With more than five items, the bar keeps items 0 to 3 plus a synthetic "others"
                // entry (id 99, type "menu"), and the items from index 4 on go to the second menu.
                // For 7 items the bar has 5 entries and the second menu has 3. With exactly 5
                // items, all of them go in the bar.
                if (list.size > 5) {
                    val firstMenu: MutableList<MenuModel> = mutableListOf()
                    val secondMenu: MutableList<MenuModel> = mutableListOf()
                    val fiveMenu = MenuModel(99, getString(R.string.ic_others_label), null, "menu", "", false)
                    firstMenu.addAll(list.subList(0, 4))
                    firstMenu.add(fiveMenu)
                    list.subList(4, list.size).forEach { secondMenu.add(it) }
                    setupBottomNavigation(firstMenu, secondMenu)
                } else {
                    setupBottomNavigation(list, null)
                }
            }
            // Any other navigation type builds nothing, but the delayed step below still runs.
            NavigationType.DRAWER -> setupDrawerNavigation(list)
            else -> {
            }
        }

        // Runs 500 ms after every branch: opens any notification detail from the launch extras,
        // then dismisses the loading shown in initializeData.
        Handler().postDelayed({
            NotificationsCenter.manager?.notificationOpenDetail(this, intent?.extras)
            this.dismissLoading()
        }, 500)
    }


    /**
     * OVERRIDE IMPLEMENTATION
     */

    override fun showOverflowMenu() {
        // Shows the dim background together with the expanded sheet; hideOverflowMenu reverses
        // both.
        findViewById<View>(R.id.menuOverflowBackground).visibility = View.VISIBLE
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hideOverflowMenu() {
        findViewById<View>(R.id.menuOverflowBackground).visibility = View.GONE
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

}
