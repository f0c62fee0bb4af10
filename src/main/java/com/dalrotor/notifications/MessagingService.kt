/*
 * Turns each incoming Firebase message into a PayloadModel and shows it as a system notification.
 * The model is filled from the data payload first, and from the notification payload if no title
 * results. onMessageReceived hands the model to sendNotification only when isValid passes.
 * sendNotification first reports the model to NotificationsCenter's manager and listener. It then
 * posts the notification on the channel from createNotificationChannel, with an id taken from the
 * companion's counter.
 */
package com.dalrotor.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.dalrotor.notifications.data.PayloadModel
import java.util.Date
import java.util.Locale

class MessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val payloadModel = PayloadModel()
        val date = Date()
        // The id is the message's arrival time in epoch milliseconds as a string, e.g.
        // "1700000000000".
        payloadModel.notificationId = "" + date.time
        payloadModel.date = date
        try {
            val gson = Gson()
            // populate payloadModel from the data payload
            // Gson copies the data map's string entries onto PayloadModel fields by matching name;
            // keys with no matching field are ignored.
            val payload = gson.toJsonTree(remoteMessage.data)
            val dataPayload =
                    gson.fromJson(payload, PayloadModel::class.java)
            // fromJson can return null, so every field copy is guarded by this check.
            if (dataPayload != null) {
                payloadModel.postId = dataPayload.postId
                payloadModel.url = dataPayload.url
                payloadModel.image = dataPayload.image
                // A data payload with a blank title uses its body as the title, so a body-only
                // data message still yields a title.
                payloadModel.title = if (dataPayload.title.isNullOrBlank()) dataPayload.body else dataPayload.title
                payloadModel.body = dataPayload.body
            }
            // without a title, fall back to the notification payload
            if (payloadModel.title.isNullOrBlank()) {
                payloadModel.title = remoteMessage.notification?.title
                payloadModel.image = remoteMessage.notification?.imageUrl?.toString()
                payloadModel.body = remoteMessage.notification?.body
            }
            if (payloadModel.isValid()) {
                sendNotification(payloadModel)
            }
        } catch (e: Exception) {

        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun sendNotification(payloadModel: PayloadModel) {
        // Listeners are told before the notification is built, so they see every valid message
        // even if posting it then fails.
        NotificationsCenter.manager?.notificationReceived(payloadModel)
        NotificationsCenter.listener?.notificationReceived()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = createNotificationChannel(notificationManager)
        // The model's title becomes the notification text, and the app name is the heading. A null
        // or empty title gives an empty text.
        val contentText: String = if (!payloadModel.title.isNullOrEmpty()) payloadModel.title!! else ""

        // default notification builder
        var notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_app_notification)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(contentText)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setChannelId(channelId)

        // The notification opens something on tap only when the manager exists and returns an
        // intent; otherwise it just auto-cancels.
        val pendingIntent = NotificationsCenter.manager?.notificationPendingIntent(this, payloadModel)
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent)
        }

        // The counter is read and then incremented, so successive notifications get ids 123, 124
        // and so on and do not replace one another. It restarts at 123 with each new process.
        notificationManager.notify(NOTIFICATION_ID++, notificationBuilder.build())
    }

    private fun createNotificationChannel(notificationManager: NotificationManager): String {
        val channelName = getString(R.string.app_name)
        // With an app name of "Maps", the id becomes "NOTIFICATION_CHANNEL_MAPS".
        val channelId = NOTIFICATION_CHANNEL + "_" + channelName.toUpperCase(Locale.getDefault())
        // Channels exist only from API 26. On older versions the id is still returned, and the
        // builder accepts it without effect. On Android, re-registering an existing channel id
        // keeps its importance setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = ContextCompat.getColor(this, R.color.colorPrimary)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return channelId
    }

    companion object {
        private const val NOTIFICATION_CHANNEL = "NOTIFICATION_CHANNEL"
        const val TAG = "MessagingService"
        var NOTIFICATION_ID = 123
    }
}
