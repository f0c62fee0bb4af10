package com.dalrotor.core.utils

/**
 * How the main screen lays out the menu; type is the value passed under "NAVIGATION_TYPE".
 */
enum class NavigationType(val type: String) {
    BOTTOM("bottom"),
    DRAWER("drawer")
}
