/*
 * Finds the current user's home directory once and caches it. On Android it gets the external
 * files directory through reflection on a base application instance; elsewhere it uses the
 * user.home property. A second function builds the home path for a named user and creates it if
 * absent.
 */
package ic.storage.fs

import ic.base.reflect.methods
import ic.base.reflect.staticMethods
import ic.base.reflect.getClassByNameOrNull
import ic.struct.list.fromarray.ListFromArray
import ic.system.isAndroid
import ic.throwables.NotExists
import java.io.File

private var userHomeDirectoryValue: Directory? = null

val userHomeDirectory: Directory
	/**
	 * Synchronized so that concurrent first reads resolve and store the value only once.
	 */
	@Synchronized get() {
		if (userHomeDirectoryValue == null) {
			userHomeDirectoryValue =
				if (isAndroid()) {
					val baseApplication =
						getClassByNameOrNull("ic.android.BaseApplication")
							?: throw NotExists.Runtime("className: " + "ic.android.BaseApplication")
					val baseApplicationInstance =
						baseApplication.staticMethods["getInstance"]!!.invoke<Any>()
					val file =
						baseApplicationInstance.methods[
							"getExternalFilesDir",
							ListFromArray(arrayOf<Class<*>>(String::class.java))
						]!!.invoke<File>(null)
					Directory.fromJavaFile(file)
				} else {
					Directory.getExisting(
						System.getProperty("user.home")
					)
				}
		}
		return userHomeDirectoryValue!!
	}


fun getUserHomeDirectory(userName: String): Directory {
	return Directory.createIfNotExists(
		if (userName == "root") "/root" else "/home/$userName"
	)
}
