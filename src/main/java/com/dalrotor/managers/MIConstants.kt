/*
 * Holds the item type strings that NavigationManager matches exactly against a menu or section
 * item's type to choose the screen it shows.
 */
package com.dalrotor.managers

/**
 * VIEW_MENU is matched only in getMainFragment, and VIEW_SETTINGS is not matched in
 * getSectionFragment.
 */
object MIConstants {

    //MENU TYPES
    const val VIEW_STANDARD = "standard"
    const val VIEW_FIRE_RISK = "firerisk"
    const val VIEW_WEATHER = "ipma"
    const val VIEW_PDF = "pdf"
    const val QR_CODE = "qrcode"
    const val VIEW_SETTINGS = "settings"
    const val VIEW_MAP = "map"
    const val VIEW_CALENDAR = "calendar"
    const val VIEW_MENU = "menu"
    const val VIEW_FAVORITES = "favorites"
    const val VIEW_PROFILE = "profile"
    const val VIEW_NOTIFICATION = "notifications"
    const val VIEW_CATEGORIES = "categories"
    const val VIEW_WEBVIEW = "webview"



}
