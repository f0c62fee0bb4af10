/*
 * Maps menu and section items to the Fragment that displays them, and opens detail pages for
 * single posts. Each of the three lookups first asks the registered mappers in registration order
 * and returns the first non-null fragment. Only if none answers does it switch on the item's type
 * string against MIConstants, and it falls back to an EmptyFragment for an unknown or null type.
 * Mappers live in the one shared instance, so they must be registered before a lookup for it to
 * see them.
 */
package com.dalrotor.managers

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.detail.utils.detailIntent
import com.dalrotor.detail.utils.openDetail
import com.dalrotor.ipma.ui.GeoActivity
import com.dalrotor.ipma.ui.MapActivity
import com.dalrotor.ipma.ui.WeatherActivity
import com.dalrotor.ui.calendar.CalendarFragment
import com.dalrotor.ui.categories.CategoriesFragment
import com.dalrotor.ui.detail.AppDetailActivity
import com.dalrotor.ui.empty.EmptyFragment
import com.dalrotor.ui.favorites.FavoritesFragment
import com.dalrotor.ui.home.HomeFragment
import com.dalrotor.ui.map.MapFragment
import com.dalrotor.ui.menu.MenuBaseView
import com.dalrotor.ui.notifications.NotificationsFragment
import com.dalrotor.ui.pdf.module.PDFListFragment
import com.dalrotor.ui.profile.ProfileFragment
import com.dalrotor.ui.section.SectionFragment
import com.dalrotor.ui.settings.SettingsFragment
import com.dalrotor.ui.webview.WebViewFragment

class NavigationManager private constructor() {

    /**
     * The holder creates the single instance, and the companion's lazy uses its default
     * synchronized mode, so every caller gets that same object.
     */
    private object HOLDER { val INSTANCE = NavigationManager() }
    companion object {
        val instance: NavigationManager by lazy { HOLDER.INSTANCE }
    }

    /**
     * An implementation returns null to decline an item, which passes it to the next mapper and
     * finally to the built-in switch.
     */
    interface Mapper {
        fun fragment(item: MenuModel) : BaseFragment?
        fun fragmentForSection(item: SectionModel) : BaseFragment?
    }
    /**
     * List order is registration order, and that order sets precedence: an earlier mapper that
     * answers hides every later one.
     */
    private val mappers: MutableList<Mapper> = mutableListOf()

    /**
     * A null link becomes an empty string, so link-based fragments receive "" rather than null.
     */
    fun getMenuFragment(item: MenuModel) : Fragment {
        val link: String = item.link.orEmpty()
        /*
            Try getting a custom fragment from the flavour
         */
        val customFragment = getFlavouredFragment(item)
        if(customFragment!=null) return customFragment
        return when(item.type) {
            MIConstants.VIEW_FAVORITES -> FavoritesFragment()
            MIConstants.VIEW_FIRE_RISK -> MapActivity.newInstance()
            MIConstants.VIEW_PROFILE -> ProfileFragment()
            MIConstants.VIEW_SETTINGS -> SettingsFragment.newInstance(item)
            MIConstants.VIEW_CALENDAR -> CalendarFragment(true)
            MIConstants.VIEW_MAP -> MapFragment.newInstance(link)
            // Wraps the link in a new SectionModel whose other fields keep their defaults, so
            // PDFListFragment gets the same argument type as in getSectionFragment.
            MIConstants.VIEW_PDF -> PDFListFragment.newInstance(SectionModel(link = link))
            MIConstants.VIEW_WEATHER -> GeoActivity.newInstance()
            // Standard menu items open a SectionFragment by link, while getSectionFragment opens a
            // HomeFragment for the same type.
            MIConstants.VIEW_STANDARD ->  SectionFragment.newInstance(link)
            MIConstants.VIEW_WEBVIEW ->  WebViewFragment.newInstance(link)
            MIConstants.VIEW_NOTIFICATION -> NotificationsFragment()
            MIConstants.VIEW_CATEGORIES -> CategoriesFragment()

            else -> EmptyFragment.newInstance()
        }
    }

    /**
     * Unlike getMenuFragment, it has no settings case, passes the whole section to the PDF list,
     * and opens standard items as a HomeFragment with id and link, each "" when null.
     */
    fun getSectionFragment(item: SectionModel) : Fragment {
        val link: String = item.link.orEmpty()
        val id: String = item.id.orEmpty()

        /*
            Try getting a custom fragment from the flavour
         */
        val customFragment = getFlavouredSectionFragment(item)
        if(customFragment!=null) return customFragment
        return when(item.type) {
            MIConstants.VIEW_FAVORITES -> FavoritesFragment()
            MIConstants.VIEW_FIRE_RISK -> MapActivity.newInstance()
            MIConstants.VIEW_PROFILE -> ProfileFragment()
            MIConstants.VIEW_CALENDAR -> CalendarFragment(true)
            MIConstants.VIEW_MAP -> MapFragment.newInstance(link)
            MIConstants.VIEW_PDF -> PDFListFragment.newInstance(item)
            MIConstants.VIEW_WEATHER -> GeoActivity.newInstance()
            MIConstants.VIEW_STANDARD ->  HomeFragment.newInstance(id, link)
            MIConstants.VIEW_WEBVIEW ->  WebViewFragment.newInstance(link)
            MIConstants.VIEW_NOTIFICATION -> NotificationsFragment()
            MIConstants.VIEW_CATEGORIES -> CategoriesFragment()

            else -> EmptyFragment.newInstance()
        }
    }

    /**
     * Same as getMenuFragment, except that weather opens WeatherActivity rather than GeoActivity,
     * the menu type opens MenuBaseView with idList (which may be null), and a webview item with a
     * blank link gets an EmptyFragment.
     */
    fun getMainFragment(item: MenuModel, idList: ArrayList<Int>?) : Fragment {
        val link: String = item.link.orEmpty()
        /*
            Try getting a custom fragment from the flavour
         */
        val customFragment = getFlavouredFragment(item)
        if(customFragment!=null) return customFragment
        return when(item.type) {
            MIConstants.VIEW_FAVORITES -> FavoritesFragment()
            MIConstants.VIEW_FIRE_RISK -> MapActivity.newInstance()
            MIConstants.VIEW_PROFILE -> ProfileFragment()
            MIConstants.VIEW_SETTINGS -> SettingsFragment.newInstance(item)
            MIConstants.VIEW_CALENDAR -> CalendarFragment(true)
            MIConstants.VIEW_MAP -> MapFragment.newInstance(link)
            MIConstants.VIEW_PDF -> PDFListFragment.newInstance(SectionModel(link = link))
            MIConstants.VIEW_WEATHER -> WeatherActivity.newInstance()
            MIConstants.VIEW_STANDARD ->  SectionFragment.newInstance(link)
            MIConstants.VIEW_MENU ->  MenuBaseView.newInstance(idList)
            // Checks item.link, not link, and isNullOrBlank catches null, "" and whitespace alike;
            // for example, a link of "  " yields EmptyFragment here but a WebViewFragment in the
            // other two lookups.
            MIConstants.VIEW_WEBVIEW -> if (item.link.isNullOrBlank()) EmptyFragment.newInstance()
            else WebViewFragment.newInstance(link)
            MIConstants.VIEW_NOTIFICATION -> NotificationsFragment()
            MIConstants.VIEW_CATEGORIES -> CategoriesFragment()

            else -> EmptyFragment.newInstance()
        }
    }

    /*
        Getting a custom fragment for a given content.
        NOTE: an item may end up calling multiple implementations for a given fragment,
        but a final fragment will use the first implementation, that is not null ;)
     */
    private fun getFlavouredFragment(item: MenuModel) : BaseFragment? {
        // The return inside the inline forEach leaves the whole function, so the scan stops at the
        // first hit: with mappers A (null), B (fragment) and C, the result is B's fragment and C
        // is never asked.
        mappers.forEach {
            val fragment = it.fragment(item)
            if(fragment!=null) return fragment
        }
        return null
    }

    /**
     * Scans by the same first-non-null rule as getFlavouredFragment, but asks each mapper through
     * fragmentForSection.
     */
    private fun getFlavouredSectionFragment(item: SectionModel) : BaseFragment? {
        mappers.forEach {
            val fragment = it.fragmentForSection(item)
            if(fragment!=null) return fragment
        }
        return null
    }

    fun registerMapper(mapper: Mapper) {
        // contains compares with equals, so registering the same mapper or an equal one again
        // keeps its first position and adds nothing.
        if(!mappers.contains(mapper)) mappers.add(mapper)
    }
}

/**
 * id and detailsLink are force-unwrapped, so a post missing either one throws a
 * NullPointerException before anything opens.
 */
fun openDetailPage(context: Context, item: PostModel) {
    // Passes one-element id and link lists with a start index of 0, so the detail screen holds
    // only this post.
    openDetail(context, arrayListOf(item.id!!), arrayListOf(item.detailsLink!!), true, 0, AppDetailActivity::class.java)
}

/**
 * The same as the PostModel overload for callers that already hold the id and link as strings,
 * with no null checks needed.
 */
fun openDetailPage(context: Context, id: String, link: String) {
    openDetail(context, arrayListOf(id), arrayListOf(link), true, 0, AppDetailActivity::class.java)
}

/**
 * Returns the intent without starting it, so the caller chooses when and how to launch it.
 */
fun detailPageIntent(context: Context, id: String, link: String): Intent =
    detailIntent(context, arrayListOf(id), arrayListOf(link), true, 0, AppDetailActivity::class.java)
