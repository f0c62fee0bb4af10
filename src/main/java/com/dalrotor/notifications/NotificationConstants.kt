/*
 * Key names for detail extras passed with a notification.
 */
package com.dalrotor.notifications

object NotificationConstants {
    const val DETAIL_TYPE = "DETAIL_TYPE"
    const val DETAIL_URL = "DETAIL_URL"
    const val DETAIL_ID = "DETAIL_ID"
}
