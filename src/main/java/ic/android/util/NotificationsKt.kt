/*
 * Posts a notification that opens a given activity with the given extras when tapped. On API 26
 * and above, a channel is created the first time each channel id is used in this process, tracked
 * in a process-wide set. The builder then attaches the channel, the group on API 20 and above,
 * auto-cancel and a PendingIntent.
 */
@file:JvmName("NotificationsKt")

package ic.android.util

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import ic.android.BaseApplication

/**
 * Process-wide record of channel ids already passed to createNotificationChannel, so each id is
 * registered at most once per process.
 */
private val channelsRegistered = mutableSetOf<String>()

fun showNotification (
	channelId: String,
	channelName: String,
	groupId: String,
	notificationId: Int,
	iconResId: Int,
	title: String,
	body: String,
	activityClass: Class<out Activity>,
	activityExtras: Bundle
) {
	val baseApplication = BaseApplication.instance
	val notificationManager =
		baseApplication.getSystemService(Context.NOTIFICATION_SERVICE)
			as NotificationManager
	if (Build.VERSION.SDK_INT >= 26) {
		if (!channelsRegistered.contains(channelId)) {
			notificationManager.createNotificationChannel(
				NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
			)
			channelsRegistered.add(channelId)
		}
	}

	val notification = run {
		val context: Context = baseApplication
		@Suppress("DEPRECATION")
		val builder = Notification.Builder(context)
		builder.setSmallIcon(iconResId)
		builder.setContentTitle(title)
		builder.setContentText(body)
		if (Build.VERSION.SDK_INT >= 26) {
			builder.setChannelId(channelId)
		}
		val intent = Intent(context, activityClass)
		intent.putExtras(activityExtras)
		if (Build.VERSION.SDK_INT >= 20) {
			builder.setGroup(groupId)
		}
		builder.setAutoCancel(true)
		// A random request code in 0..4095 keeps PendingIntents distinct, so FLAG_UPDATE_CURRENT
		// does not replace the extras of an earlier notification's intent; two calls that draw the
		// same code share one PendingIntent.
		builder.setContentIntent(
			PendingIntent.getActivity(
				context,
				(Math.random() * 4096).toInt(),
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT
			)
		)
		builder.build()
	}
	// Posting under a notificationId already shown replaces that notification.
	notificationManager.notify(notificationId, notification)

}
