/*
 * Maps each view kind to its string key; FEED uses "abstract".
 */
package com.dalrotor.core.ui

enum class ViewType(var type: String) {
    CALENDAR("calendar"),
    FIRE_RISK("fire_risk"),
    MAP("map"),
    IPMA("ipma"),
    FEED("abstract");
}
