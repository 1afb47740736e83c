@file:JvmName("ThisAppPackageNameKt")

package ic.android.util

import ic.android.BaseApplication

/**
 * Read on each access, so BaseApplication.instance must be set first.
 */
val thisAppPackageName: String get() = BaseApplication.instance.packageName
