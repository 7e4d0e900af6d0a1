/*
 * Turns incoming push messages into one local notification when the player-notification preference
 * is on. onMessageReceived takes the title and body from the message's notification part and
 * passes them to showNotification. That method builds a back stack that opens SplashScreenActivity
 * and gets a silent channel from createNotificationChannelId, then posts the notification.
 */
package com.elrevio.atimemedia.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.SplashScreenActivity
import com.elrevio.atimemedia.base.NotificationConstants
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The preference is read on every message, so turning it off suppresses all later pushes.
        if (remoteMessage != null && PreferenceKeys.companion.getControlPlayerNotificationState(this)) {
            // A data-only message shows nothing; a missing title or body shows as empty text.
            val title = (remoteMessage.notification ?: return).title.orEmpty()
            val message = remoteMessage.notification?.body.orEmpty()
            showNotification(title, message)
        }
    }

    override fun onNewToken(token: String) {
    }

    private fun showNotification(title: String, message: String) {
        val stackBuilder = TaskStackBuilder.create(this)

        val intent = Intent(this, SplashScreenActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        }

        stackBuilder.addNextIntent(intent)
        // Request code 6666 with FLAG_UPDATE_CURRENT reuses a single pending intent and replaces
        // its extras each time, and FLAG_ONE_SHOT lets it be sent only once.
        val pendingIntent = stackBuilder.getPendingIntent(
            6666,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder = NotificationCompat.Builder(this, createNotificationChannelId()).apply {
            this.setContentTitle(title)

            this.setContentText(message)

            // The preference is read again here, and the tap action is attached only while it is
            // on.
            if (PreferenceKeys.companion.getControlPlayerNotificationState(this@MyFirebaseMessagingService))
                this.setContentIntent(pendingIntent)

            this.setSmallIcon(R.drawable.ic_app_atime_notification)

            this.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            this.setAutoCancel(true)

            this.setPriority(NotificationCompat.PRIORITY_HIGH)

            // A null sound keeps the notification silent, and the channel is silenced below as
            // well. On Android O and later the channel's settings override the builder's.
            this.setSound(null, AudioManager.STREAM_ALARM)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the id is fixed at 6666, each new push replaces the previous notification
        // instead of stacking.
        notificationManager.notify(6666, notificationBuilder.build());
    }

    private fun createNotificationChannelId(): String {

        val notificationChannelId = NotificationConstants.instance.notificationChannelId

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O, and on older versions the returned id is just passed
        // to the builder. Creating a channel that already exists with the same id does not reset
        // its importance or sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                notificationChannelId,
                this.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        return notificationChannelId;
    }
}
