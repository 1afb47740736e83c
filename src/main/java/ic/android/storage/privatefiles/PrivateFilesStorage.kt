/*
 * Exposes the app's internal files directory, wrapped as a Directory, as a single top-level value.
 */
package ic.android.storage.privatefiles

import ic.android.BaseApplication
import ic.storage.fs.Directory

val privateFilesStorage = Directory.fromJavaFile(
	BaseApplication.instance.filesDir
)
