/*
 * Turns one dashboard banner JSON object into a DynamicBanner. If any field read throws, it logs
 * at error level and returns null. The code is the code string with the id appended, so code
 * "promo" and id 42 give "promo42". Blank or missing URLs become null, and a missing weight
 * becomes Int.MIN_VALUE.
 */
package tma.udrive.io.dashboardbanners.udriveapi.util

import android.net.Uri
import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import tma.udrive.model.dashboardbanners.DynamicBanner

fun parseDynamicBannerFrom (jsonObject: JsonObject): DynamicBanner? {

	return try {

		DynamicBanner(
			code = jsonObject.getAsStringOrEmptyString("code") + (jsonObject.getAsInt64OrNull("id")?.toString() ?: ""),
			name = jsonObject.getOrSkip("name"),
			imageUri = jsonObject.getAsStringOrNull("imageUrl")?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) },
			actionUri = jsonObject.getAsStringOrNull("actionUrl")?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) },
			weight = jsonObject.getAsInt32OrNull("weight") ?: Int.MIN_VALUE
		)

	} catch (e: Exception) {
		null.also {
			val logger = globalLogger
			if (logger.isLogLevelEnabled(LogLevel.Error)) {
				logger.implementLog(
					LogLevel.Error,
					"parseDynamicBannerFrom",
					"onFailure: can not parse received dynamic banner: $jsonObject"
				)
			}
		}
	}
}
