/*
 * Gives the time the app was first installed, as a Date. If the package lookup fails, it logs the
 * error and returns the epoch, Date(0).
 */
package ic.android.util

import android.app.Application
import android.content.pm.PackageManager
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.Date

/**
 * Date when app installed.
 * */
val Application.installTime: Date
	get() {
		val firstInstallTime = try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
				.firstInstallTime
		} catch (t: PackageManager.NameNotFoundException) {
			val logger = globalLogger
			if (logger.isLogLevelEnabled(LogLevel.Error)) {
				logger.implementLog(LogLevel.Error, "Application.installTime", t)
			}
			0L
		}
		return Date(firstInstallTime)
	}
