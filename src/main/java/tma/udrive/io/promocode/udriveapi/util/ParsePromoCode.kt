/*
 * Builds a PromoCode from one JSON object and returns null, after an error log, when any part of
 * the build throws. An issue date that cannot be parsed is logged on its own and left null, so
 * only that field is lost and the promo code is still returned.
 */
package tma.udrive.io.promocode.udriveapi.util

import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.json.ext.getAsJsonArrayOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.date.parseDateOrThrowUnableToParse
import ic.util.time.Time
import java.util.Locale
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.promocodes.PromoCode
import tma.udrive.model.partners.promocodes.PromoCodeState

fun parsePromoCodeFrom(jsonObject: JsonObject): PromoCode? = try {
    PromoCode(
        value = jsonObject.getAsStringOrEmptyString("value"),
        cardCategories = jsonObject.getAsJsonArrayOrNull("cardCategories")
            ?.toJavaList<String>()
            ?.mapNotNull { cardCategoryName ->
                CardCategory.parse(cardCategoryName)
            }
            ?.toSet(),
        state = PromoCodeState.valueOf(
            jsonObject.getAsStringOrEmptyString("state")
        ),
        issueDate = jsonObject.getAsStringOrNull(
            key = "issueDate"
        )?.let { rawStringDate ->
            try {
                try {
                    Time(
                        parseDateOrThrowUnableToParse(
                            rawStringDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            Locale.getDefault()
                        )
                    )
                } catch (unableToParse: UnableToParse) {
                    throw UnableToParse.Runtime(unableToParse)
                }
            } catch (exception: Exception) {
                val logger = globalLogger
                // Checking the level first skips building the message, which embeds the whole JSON
                // object, when error logging is off.
                if (logger.isLogLevelEnabled(LogLevel.Error)) {
                    logger.implementLog(
                        LogLevel.Error,
                        "parsePromoCodeFrom",
                        "onFailure: can not parse issue date of received promo code: $jsonObject"
                    )
                }
                // A bad issue date yields only a null date; the outer catch is not reached, so the
                // rest of the promo code is kept.
                null
            }
        },
    )
} catch (exception: Exception) {
    val logger = globalLogger
    if (logger.isLogLevelEnabled(LogLevel.Error)) {
        logger.implementLog(
            LogLevel.Error,
            "parsePromoCodeFrom",
            "onFailure: can not parse received promo code: $jsonObject"
        )
    }
    null
}
