/*
 * Builds UdriveNotificationDetails from a details JSON object, or logs the JSON and returns null
 * if any step throws. Title, body, image and id are read as for plain notifications, with -1 when
 * id is absent. It also reads a page banner, discount terms from the "terms" array and an optional
 * call-to-action object.
 */
package tma.udrive.io.notifications.udriveapi.util

import android.net.Uri
import ic.util.json.JsonObject
import ic.util.json.ext.getAsJsonArrayOrNull
import ic.util.log.globalLogger
import tma.udrive.model.calltoaction.CallToAction
import tma.udrive.model.notifications.UdriveNotificationDetails
import tma.udrive.model.notifications.UdriveNotificationDiscount
import tma.udrive.model.pagebanner.parsePageBanner

internal fun parseNotificationDetailsFrom(
    jsonObject: JsonObject
): UdriveNotificationDetails? {
    return try {
        // Every element of "terms" must be a JSON object, and any other element fails the cast and
        // discards the whole result. An absent array gives an empty discount list, and an absent
        // action gives a null action. Within a term, name and unit may stay null, but value falls
        // back to an empty string.
        UdriveNotificationDetails(
            id = jsonObject.getAsInt64OrNull("id") ?: -1L,

            title = jsonObject.getAsStringOrEmptyString("title"),
            body = jsonObject.getAsStringOrEmptyString("body"),
            imageUri = jsonObject
                .getAsStringOrNull("imageUrl")
                ?.takeIf { it.isNotBlank() }
                ?.let(Uri::parse),

            banner = jsonObject.getAsJsonObjectOrNull("banner").parsePageBanner(),
            discounts = jsonObject
                .getAsJsonArrayOrNull("terms")
                ?.toJavaList<Any>()
                ?.map { jv ->
                    (jv as JsonObject).let { term ->
                        UdriveNotificationDiscount(
                            displayText = term.getAsStringOrNull("name"),
                            displayUnit = term.getAsStringOrNull("unit"),
                            discount = term.getAsStringOrEmptyString("value"),
                        )
                    }
                }
                ?: emptyList(),

            action = jsonObject.getAsJsonObjectOrNull("action")?.let { action ->
                CallToAction(
                    text = action.getAsStringOrEmptyString("text"),
                    url = action.getAsStringOrEmptyString("url"),
                )
            }

        )
    } catch (e: Exception) {
        globalLogger.logE(
            tag = "parseNotificationDetailsFrom",
        ) { "onFailure: can not parse received notification details: $jsonObject" }
        null
    }
}
