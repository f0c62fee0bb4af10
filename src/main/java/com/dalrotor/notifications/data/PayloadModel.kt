package com.dalrotor.notifications.data

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A push message's data, filled by Gson from the message's data keys. The post keys are the ones
 * the tray tap reads from the launch extras ("id", "detailLink"), so one payload serves both paths.
 */
class PayloadModel {
    var notificationId: String? = null
    var date: Date? = null
    @SerializedName("id")
    var postId: String? = null
    @SerializedName("detailLink")
    var url: String? = null
    var image: String? = null
    var title: String? = null
    var body: String? = null

    /**
     * A payload is shown and stored only with an id and a title to show.
     */
    fun isValid(): Boolean = !notificationId.isNullOrEmpty() && !title.isNullOrBlank()
}
