/*
 * Turns one partner JSON object into a DynamicPartner, reading each key with a fallback so that
 * missing optional keys become null, empty text, an empty list or a fixed default. Any exception
 * thrown while reading is caught, logged at error level with the whole JSON, and turned into a
 * null result, so a malformed partner gives the caller null instead of an exception.
 */
package tma.udrive.io.partners.udriveapi.util

import android.net.Uri
import ic.util.json.JsonObject
import ic.util.json.ext.getAsJsonArrayOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import tma.udrive.io.partners.legacy.LegacyPartnerCategoryRepository
import tma.udrive.model.calltoaction.CallToAction
import tma.udrive.model.pagebanner.PageBanner
import tma.udrive.model.pagebanner.parsePageBanner
import tma.udrive.model.partners.PartnerCategory
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.dynamic.DynamicPartnerDiscount

fun parseCommonPartnerFrom(jsonObject: JsonObject): DynamicPartner? {
    return try {

        // Falls back to the numeric id as text when "code" is absent, so {"id": 42} gives "42";
        // with neither key present the code is an empty string.
        val code: String = jsonObject.getAsStringOrNull("code")
            ?: jsonObject.getAsInt64OrNull("id")?.toString().orEmpty()

        val title: String =
            jsonObject.getAsStringOrEmptyString("name")

        // A missing or blank logo URL gives null instead of a Uri parsed from empty text.
        val logo: Uri? = jsonObject.getAsStringOrNull("logo").let { logoUrl ->
            if (logoUrl.isNullOrBlank()) null else Uri.parse(logoUrl)
        }

        val banner: PageBanner? =
            jsonObject.getAsJsonObjectOrNull("banner").parsePageBanner()

        val header: String? = jsonObject.getAsStringOrNull("header")

        val conditionsCallToAction: CallToAction? =
            jsonObject.getAsJsonObjectOrNull("action")?.let { json ->
                CallToAction(
                    json.getAsStringOrEmptyString("text"),
                    json.getAsStringOrEmptyString("url"),
                )
            }

        // Each element of "terms" becomes one discount; a missing array gives an empty list, and a
        // term without "value" gets an empty discount string.
        val conditions: List<DynamicPartnerDiscount> =
            jsonObject.getAsJsonArrayOrNull("terms")?.toJavaList<JsonObject>()?.map {
                DynamicPartnerDiscount(
                    displayText = it.getAsStringOrNull("name"),
                    displayUnit = it.getAsStringOrNull("unit"),
                    discount = it.getAsStringOrEmptyString("value")
                )
            }
                ?: emptyList()

        // Description paragraphs are joined with a blank line between them, so ["A","B"] becomes
        // "A\n\nB"; a missing array leaves the text null.
        val howToUseText: String? =
            jsonObject.getAsJsonArrayOrNull("description")?.toJavaList<String>()?.joinToString("\n\n")

        val displayNativePromoCodes: Boolean =
            jsonObject.getAsBooleanOrNull("displayNativePromoCodes") ?: false

        // A partner without a weight gets Int.MIN_VALUE, the lowest possible Int.
        val weight: Int = jsonObject.getAsInt32OrNull("weight") ?: Int.MIN_VALUE

        // The category name is lowercased before lookup, so "Fuel" and "fuel" hit the same key;
        // names not in the map fall back to CATEGORY_NEW_PARTNER.
        val category: PartnerCategory = jsonObject.getOrSkip<String>("category")
            .lowercase().let {
                LegacyPartnerCategoryRepository.BY_SERVICE_NAME[it]
                    ?: LegacyPartnerCategoryRepository.CATEGORY_NEW_PARTNER
            }

        DynamicPartner(
            category,
            code,
            title,
            logo,
            banner,
            header,
            howToUseText,
            conditions,
            conditionsCallToAction,
            displayNativePromoCodes,
            weight,
        )

    } catch (exception: Exception) {

        val level = LogLevel.Error
        // The message, which embeds the whole JSON, is built only when error logging is enabled.
        if (globalLogger.isLogLevelEnabled(level)) {
            globalLogger.implementLog(
                level,
                "parseCommonPartnerFrom",
                "onFailure: can not parse received partner: $jsonObject"
            )
        }

        null

    }
}
