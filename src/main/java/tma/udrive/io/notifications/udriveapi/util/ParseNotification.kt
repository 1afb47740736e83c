/*
 * Turns one notification JSON object into a UdriveNotification, or returns null after logging the
 * JSON when that fails. Missing title or body become empty strings, a missing id becomes -1, a
 * missing status becomes Sent, and a blank or absent image URL gives no image. A bad timestamp
 * only clears eventTime, while any other failure discards the whole notification.
 */
package tma.udrive.io.notifications.udriveapi.util

import android.net.Uri
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.log.globalLogger
import ic.util.text.date.parseDateOrThrowUnableToParse
import ic.util.time.Time
import java.util.Locale
import tma.udrive.model.notifications.UdriveNotification
import tma.udrive.model.notifications.UdriveNotificationStatus

fun parseNotificationFrom(jsonObject: JsonObject): UdriveNotification? {
    return try {
        // An unrecognised status name makes valueOf throw; this reaches the outer catch, so the
        // whole notification is dropped rather than falling back to Sent.
        UdriveNotification(
            title = jsonObject.getAsStringOrEmptyString("title"),
            body = jsonObject.getAsStringOrEmptyString("body"),
            imageUri = jsonObject
                .getAsStringOrNull("imageUrl")
                ?.takeIf { it.isNotBlank() }
                ?.let(Uri::parse),
            id = jsonObject.getAsInt64OrNull("id") ?: -1L,
            status = jsonObject.getAsStringOrNull("status")
                ?.let { status -> UdriveNotificationStatus.valueOf(value = status) }
                ?: UdriveNotificationStatus.Sent,
            eventTime = jsonObject.getAsStringOrNull("eventTime")?.let { timeString ->
                try {
                    try {
                        Time(
                            parseDateOrThrowUnableToParse(
                                timeString,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                Locale.getDefault(),
                            )
                        )
                    } catch (e: UnableToParse) {
                        // The runtime wrapper is still an Exception, so it lands in the catch
                        // below and the failure ends as a null eventTime.
                        throw UnableToParse.Runtime(e)
                    }
                } catch (e: Exception) {
                    globalLogger.logE(
                        tag = "parseNotificationFrom",
                    ) { "onFailure: can not parse timestamp of received notification: $jsonObject" }
                    null
                }
            }
        )
    } catch (e: Exception) {
        globalLogger.logE(
            tag = "parseNotificationFrom",
        ) { "onFailure: can not parse received notification: $jsonObject" }
        null
    }
}
