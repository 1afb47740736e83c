/*
 * Reads device and app details from the Android platform for the running application. Each getter
 * logs any throwable at error level through the global logger and returns an empty string instead
 * of failing.
 */
package ic.android.util

import android.app.Application
import android.os.Build
import android.provider.Settings
import ic.android.BaseApplication
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.uuid.generateUuid

private fun logError(message: String, throwable: Throwable) {
	val logger = globalLogger
	if (logger.isLogLevelEnabled(LogLevel.Error)) {
		logger.implementLog(LogLevel.Error, message, throwable)
	}
}

val thisApp: BaseApplication
	get() = BaseApplication.instance

val deviceId: String
	get () = try {
		Settings.Secure.getString(BaseApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)
	} catch (t: Throwable) {
		logError("ic.android.util.deviceId", t)
		""
	}

val deviceGuid: String
	get() = generateUuid(deviceId)

val deviceName: String
	get() = try {
		val manufacturer = Build.MANUFACTURER
		val model = Build.MODEL
		// The check is case-sensitive: manufacturer "Google" with model "Pixel 7" gives "Google
		// Pixel 7", while model "Google Pixel" is used as it stands.
		if (model.startsWith(manufacturer)) {
			model.capitalize()
		} else {
			"${manufacturer.capitalize()} $model"
		}
	} catch (t: Throwable) {
		logError("ic.android.util.deviceName", t)
		""
	}

/**
 * Unlike the other getters, this value is read once, at initialization.
 */
val androidOsVersion: String = try {
	Build.VERSION.RELEASE
} catch (t: Throwable) {
	logError("ic.android.util.androidOsVersion", t)
	""
}

val Application.versionName: String
	get() = try {
		packageManager.getPackageInfo(packageName, 0).versionName
	} catch (t: Throwable) {
		logError("ic.android.util.versionName", t)
		""
	}
