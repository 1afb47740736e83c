/*
 * Lists the installed applications with their labels and a system flag, and filters out the system
 * ones. The list is rebuilt from the package manager on each access.
 */
package ic.android.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import ic.android.BaseApplication

// Apps signed with the platform key are treated as system apps too
private fun isSystem(packageManager: PackageManager, app: ApplicationInfo): Boolean =
	if (
		app.flags and (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP or ApplicationInfo.FLAG_SYSTEM) != 0
	) {
		// The system flag or the updated-system-app flag alone marks an app as a system app.
		true
	} else {
		try {
			val pkgInfo: PackageInfo? = packageManager.getPackageInfo(
				app.packageName,
				PackageManager.GET_SIGNATURES
			)
			val sys: PackageInfo = packageManager.getPackageInfo(
				"android",
				PackageManager.GET_SIGNATURES
			)
			// Only the first signature is compared with that of the android package. A null
			// signature array gives false.
			pkgInfo?.signatures != null && sys.signatures[0] == pkgInfo.signatures[0]
		} catch (e: PackageManager.NameNotFoundException) {
			false
		}
	}

val installedApps: Collection<InstalledApp>
	get() {
		val packageManager = BaseApplication.instance.packageManager
		return packageManager
			.getInstalledApplications(0)
			.map { app ->
				InstalledApp(
					packageName = app.packageName,
					name = packageManager.getApplicationLabel(app).toString(),
					isSystem = isSystem(packageManager, app)
				)
			}
	}

val installedNonSystemApps: List<InstalledApp> get() =
	installedApps.filter { !it.isSystem }
