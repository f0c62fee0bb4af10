/*
 * Collects shared string constants: the name of the preferences file that DataProcessor opens, key
 * names under which values are stored or handed over, and the type names of navigation items.
 */
package com.dalrotor.core.utils

/**
 * The address of the links service: a QR or typed code, and the start-up code, are paths under it.
 */
var links = "https://links.example/"

object Constants {
    /**
     * DataProcessor uses this as the SharedPreferences file name, so renaming it points the app at
     * a new, empty file and leaves earlier saved values unread.
     */
    const val SHARED = "SHARED_TITLE"
    const val SHARED_ENDPOINT = "CONFIG_ENDPOINT"

    const val GALLERY_TITLE = "gallery_title"
    const val GALLERY_LIST = "gallery_list"
    const val GALLERY_POSITION = "gallery_position"
    const val DETAIL_ID = "DETAIL_ID"
    const val DETAIL_POSITION = "DETAIL_POSITION"
    const val DETAIL_LIST = "DETAIL_LIST"
    const val DETAIL_ENDPOINT_LIST = "DETAIL_ENDPOINT_LIST"
    const val DETAIL_TTS = "DETAIL_TTS"

    const val WEB_VIEW_URL = "WEB_VIEW_URL"
    const val KEY_SECTION_ID_EXTRA = "KEY_SECTION_ID_EXTRA"
    const val KEY_SECTION_URL_EXTRA = "KEY_SECTION_URL_EXTRA"
    const val DETAIL_TYPE = "DETAIL_TYPE"
    const val DETAIL_URL = "DETAIL_URL"
    const val MAP_URL = "MAP_URL"
    const val DOCUMENT_NAME = "DOCUMENT_NAME"
    const val DOCUMENT_URL = "DOCUMENT_URL"
    const val NAVIGATION_TYPE = "NAVIGATION_TYPE"
    const val VIEW_TYPE = "VIEW_TYPE"

    //navigation item types
    const val MAP = "map"
    const val CALENDAR = "calendar"
    const val IPMA = "ipma"
    const val FIRE_RISK = "firerisk"
}
