/*
 * Connects push notifications to the app's stored notifications and detail pages. A received
 * payload is converted by toModel and stored, and its tap intent carries the same model as JSON
 * into MainActivity. notificationClicked saves the clicked notification's JSON through
 * PreferencesManager. notificationOpenDetail then reads that JSON from the extras or, failing
 * that, from the saved preference, clears the preference, and opens the post when both a post id
 * and a link are present.
 */
package com.dalrotor.managers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.dalrotor.core.data.dao.NotificationDao
import com.dalrotor.core.data.entities.NotificationModel
import com.dalrotor.notifications.NotificationsCenter
import com.dalrotor.notifications.data.PayloadModel
import com.dalrotor.ui.main.MainActivity
import java.util.Date

class NotificationManager : NotificationsCenter.NotificationsCenterManager {

    private val notificationDao: NotificationDao by lazy { NotificationDao() }

    companion object {
        const val EXTRA_NOTIFICATION = "KEY_EXTRA_NOTIFICATION"
    }

    override fun notificationPendingIntent(context: Context, payloadModel: PayloadModel): PendingIntent? {
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // An invalid payload gives a null model, which Gson writes as "null"; reading it back
        // yields null, so no detail opens.
        intent.putExtra(EXTRA_NOTIFICATION, Gson().toJson(payloadModel.toModel))

        // Each notification's id is its request code, so each keeps its own PendingIntent and payload.
        return PendingIntent.getActivity(context, payloadModel.notificationId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    override fun notificationReceived(payloadModel: PayloadModel) {
        // Payloads that fail isValid are dropped, because toModel returns null for them.
        payloadModel.toModel?.let { notificationDao.insertOrUpdate(it) }
    }

    override fun notificationOpenDetail(context: Context, extras: Bundle?) {
        // The intent extra takes precedence over the saved preference.
        val payload = extras?.getString(EXTRA_NOTIFICATION) ?: PreferencesManager.getNotification(context)
        if (payload != null) {
            Gson().fromJson(payload, NotificationModel::class.java)?.let {
                // The preference is cleared before the id and link check, so a notification
                // lacking either is still consumed and not retried.
                PreferencesManager.clearNotification(context)
                if (!it.postId.isNullOrBlank() && !it.detailLink.isNullOrBlank()) {
                    openDetailPage(context, it.postId!!, it.detailLink!!)
                }
            }
        }
    }

    override fun notificationClicked(context: Context, extras: Bundle?) {
        var notification: NotificationModel? = null

        // Plain "id" and "detailLink" extras take precedence over the EXTRA_NOTIFICATION JSON.
        val postId = extras?.getString("id")
        val detailLink = extras?.getString("detailLink")
        if (!detailLink.isNullOrBlank() && !postId.isNullOrBlank()) {
            notification = NotificationModel()
            val date = Date()
            // The id is the date's text, which only resolves to the second, so two clicks within
            // the same second get the same id.
            notification.id = date.toString()
            notification.date = date
            notification.postId = postId
            notification.detailLink = detailLink
        } else if (extras?.containsKey(EXTRA_NOTIFICATION) == true) {
            val payload = extras.getString(EXTRA_NOTIFICATION)
            // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
            notification = Gson().fromJson(payload, NotificationModel::class.java)
        }

        if (notification != null) {
            // Both branches are serialized again, so the stored string always has the
            // NotificationModel form that notificationOpenDetail parses.
            val payload = Gson().toJson(notification)
            PreferencesManager.saveNotification(context, payload)
        }
    }
}

/**
 * Yields null when isValid fails; otherwise it copies the payload, mapping body to message and url
 * to detailLink.
 */
internal val PayloadModel.toModel: NotificationModel?
    get() {
        if (!isValid()) return null
        return NotificationModel().also {
            it.id = notificationId
            it.title = title
            it.message = body
            it.image = image
            it.postId = postId
            it.detailLink = url
            it.date = date
        }
    }
