/*
 * Holds an installed app's package name, label and system flag, and copies them to and from a
 * Bundle under fixed keys. The icon is loaded from the package manager on each access.
 */
package ic.android.util

import android.graphics.drawable.Drawable
import android.os.Bundle
import ic.android.BaseApplication

class InstalledApp (

	val packageName: String,
	val name: String,
	val isSystem: Boolean

) {

	val icon: Drawable
		get() = BaseApplication.instance.packageManager.getApplicationIcon(packageName)

	fun toBundle(): Bundle {
		val bundle = Bundle()
		bundle.putString("packageName", packageName)
		bundle.putString("name", name)
		bundle.putBoolean("isSystem", isSystem)
		return bundle
	}

	companion object {

		fun fromBundle(bundle: Bundle): InstalledApp {
			// Throws if either string key is absent from the bundle.
			val packageName: String = bundle.getString("packageName")!!
			val name: String = bundle.getString("name")!!
			val isSystem: Boolean = bundle.getBoolean("isSystem")
			return InstalledApp(packageName, name, isSystem)
		}

	}

}
