/*
 * Notification list item whose status defaults to Sent; because status is a mutable data-class
 * field, changing it alters equals and hashCode and breaks hash-set or map-key lookups.
 */
package tma.udrive.model.notifications

import android.net.Uri

import ic.util.time.Time

data class UdriveNotification(

    val id: Long,

    val title: String,

    val body: String,

    val imageUri: Uri? = null,

    var status: UdriveNotificationStatus = UdriveNotificationStatus.Sent,

    val eventTime: Time? = null,

    )
