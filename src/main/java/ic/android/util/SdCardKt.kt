@file:JvmName("SdCardKt")

package ic.android.util

import ic.android.BaseApplication

import java.io.File

/**
 * Walks four levels up from the app's external files directory and throws if any level is null.
 */
fun getSdCard (): File = BaseApplication.instance.getExternalFilesDir(null)!!
	.parentFile!!
	.parentFile!!
	.parentFile!!
	.parentFile!!
