/*
 * Base activity for the main screen that builds one of two navigation modes from MenuModel items:
 * a bottom bar with an overflow sheet, or a side drawer with a menu list. Both modes send a chosen
 * item through switchFragment. For type "qrcode" it resets to QR scanning; for any other type it
 * asks NavigationManager for a fragment and shows it in main_holder. Subclasses supply
 * showOverflowMenu and hideOverflowMenu. The overflowSelected flag links the sheet's onSelect to
 * the tab listener, so a callback for the menu tab caused by onSelect does not reopen the sheet.
 */
package com.dalrotor.ui.main

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.dalrotor.R
import com.dalrotor.adapters.MenuAdapter
import com.dalrotor.components.navigation.BottomNavigation
import com.dalrotor.components.navigation.NavigationDecorator
import com.dalrotor.core.data.dao.DatabaseDao
import com.dalrotor.core.data.dao.UserDao
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.utils.DataProcessor
import com.dalrotor.core.utils.Navigator
import com.dalrotor.core.utils.showMessage
import com.dalrotor.interfaces.OnMenuItemListener
import com.dalrotor.managers.NavigationManager
import com.dalrotor.ui.menu.MenuOverflowAdapter
import com.dalrotor.ui.menu.MenuOverflowView
import com.dalrotor.ui.qr.CodeReaderActivity

abstract class MainBaseView : AppCompatActivity(), MainContract.View, MenuOverflowAdapter.OnMenuItemSelected {

    /**
     * Counts back presses in the current 1.5 s window; it goes back to 0 through a delayed post or
     * on the second press.
     */
    private var mCounter = 0
    /**
     * Set by onSelect just before it selects the last tab; the next "menu" tab callback clears it
     * and returns true instead of showing the sheet.
     */
    private var overflowSelected: Boolean = false

    protected val mUserDao by lazy { UserDao() }

    internal var mMenuList = arrayListOf<MenuModel>()

    // Ids of the stored menu items the bar has no room for: the sub-menu screen lists them.
    private var overflowIds: ArrayList<Int>? = null

    val mPresenter by lazy { MainPresenter() }

    /**
     * The screen's own sheet and loading view, found before any fragment shows: fragment layouts use the same ids.
     */
    private val overflowView by lazy { findViewById<MenuOverflowView>(R.id.bottomSheet) }
    private val loadingView by lazy { findViewById<ConstraintLayout>(R.id.loadingView) }

    /**
     * Built on first use, so mUserDao.hasData() is read once, at that moment.
     */
    private val mMenuAdapter by lazy {
        MenuAdapter(this, mMenuList, mUserDao.hasData(), object : OnMenuItemListener {
            override fun onItemClicked(item: MenuModel, position: Int) {
                findViewById<DrawerLayout>(R.id.drawerLayout)?.closeDrawer(GravityCompat.START)
                // Delayed 250 ms so the drawer starts closing before the fragment is swapped.
                Handler().postDelayed({
                    switchFragment(this@MainBaseView, item, null)
                }, 250)
            }

        })
    }

    /**
     * Precondition: items must be non-empty, since items[0] is shown at once. A null overflow
     * gives the sheet an empty list and leaves overflowIds null.
     */
    fun setupBottomNavigation(items: List<MenuModel>, overflow: List<MenuModel>?) {
        findViewById<View>(R.id.toolbar_layout).visibility = View.GONE
        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        findViewById<BottomNavigation>(R.id.bottomNavigation).visibility = View.VISIBLE
        val fontColors = NavigationDecorator(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.light_gray),
                ResourcesCompat.getFont(this, R.font.roboto))

        overflowView.setupList(overflow?.toList() ?: emptyList(), this)
        // Example: overflow items with ids 5 and 7 give [5, 7], which switchFragment passes as
        // data when a caller gives none.
        overflowIds = overflow?.mapTo(arrayListOf()) { it.id }

        overflowView.onClose(View.OnClickListener {
            hideOverflowMenu()
        })

        findViewById<BottomNavigation>(R.id.bottomNavigation).setup(this, items, fontColors)
        findViewById<BottomNavigation>(R.id.bottomNavigation).setCurrentItem(0)
        // The tab listener is attached after this, so selecting tab 0 here does not run it.
        switchFragment(this, items[0], null)

        findViewById<BottomNavigation>(R.id.bottomNavigation).setOnTabSelectedListener(object : AHBottomNavigation.OnTabSelectedListener {
            override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
                val item = items[position]

                // Acts on a newly selected tab, or on a repeat tap of the "menu" tab; a repeat tap
                // on any other tab does nothing and returns true.
                if (!wasSelected || (wasSelected && TextUtils.equals(item.type, "menu"))) {
                    // The "menu" tab opens the overflow sheet instead of switching fragments
                    if (TextUtils.equals(item.type, "menu")) {
                        if (overflowSelected) {
                            overflowSelected = false
                            return true
                        }

                        showOverflowMenu()
                        return false
                    }

                    // Empties the sheet before a regular tab's fragment is shown.
                    overflowView.clear()
                    switchFragment(this@MainBaseView, item, null)
                }

                return true
            }
        })
    }

    /**
     * Precondition: items must be non-empty. The first item is marked selected before the adapter
     * gets the list, but no fragment is switched here.
     */
    fun setupDrawerNavigation(items: List<MenuModel>) {
        findViewById<BottomNavigation>(R.id.bottomNavigation).visibility = View.GONE

        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        items[0].isSelected = true

        findViewById<RecyclerView>(R.id.menuListView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.menuListView).adapter = mMenuAdapter

        mMenuAdapter.insertData(items)

        val toggle = ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.drawerLayout), findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(toggle)

        // Aligns the toggle's state with whether the drawer is open now.
        toggle.syncState()

        findViewById<AppCompatImageButton>(R.id.toolbarMenuButton).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        }

        findViewById<TextView>(R.id.versionText).text = "3.0.0"
        findViewById<TextView>(R.id.versionText).visibility = View.VISIBLE
    }

    /**
     * A null data falls back to overflowIds, which is null in drawer mode unless
     * setupBottomNavigation ran before.
     */
    fun switchFragment(context: AppCompatActivity, item: MenuModel, data: ArrayList<Int>?) {
        if (item.type == "qrcode") {
            // Forget the current endpoint and go back to scanning a new QR code
            DataProcessor(context).setStr("CONFIG_ENDPOINT", null)
            DatabaseDao().clearFromRealm()

            Navigator.activity(context, CodeReaderActivity::class.java)
            context.finish()
        } else {
            val resId = NavigationManager.instance.getMainFragment(item, data ?: overflowIds)
            Navigator.fragment(context, R.id.main_holder, resId)
        }
    }

    override fun showLoading() {
        // The safe call does nothing if the layout has no loadingView.
        loadingView?.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        loadingView?.visibility = View.GONE
    }

    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        } else {
            // Returns without calling super, so with more than one back-stack entry the press
            // neither pops a fragment nor counts toward exit.
            if (supportFragmentManager.backStackEntryCount > 1)
                return

            // A second back press within 1.5 s sends the app to the background
            mCounter += 1

            // Trace: first press makes 1, shows the message and schedules a reset; a second press
            // within 1500 ms makes 2, sends the task back and finishes.
            if (mCounter == 1) {
                showMessage(R.string.back_to_exit)
                Handler().postDelayed({
                    mCounter = 0
                }, 1500)
            } else if (mCounter == 2) {
                mCounter = 0
                moveTaskToBack(true)
                finish()
            }
        }
    }

    override fun onSelect(menu: MenuModel) {
        // Example: with 5 tabs lastTab is 4; the menu tab is taken to be the last one.
        val lastTab = findViewById<BottomNavigation>(R.id.bottomNavigation).itemsCount - 1
        overflowSelected = true
        findViewById<BottomNavigation>(R.id.bottomNavigation).setCurrentItem(lastTab)

        switchFragment(this, menu, null)
        // The sheet is hidden after the fragment switch starts.
        hideOverflowMenu()
    }

    /**
     * Called from the sheet's close listener and from onSelect.
     */
    abstract fun hideOverflowMenu()

    /**
     * Called from the tab listener when the "menu" tab is tapped and the flag is not set.
     */
    abstract fun showOverflowMenu()
}
