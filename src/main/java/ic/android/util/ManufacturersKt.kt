/*
 * Device-maker flags, each a case-insensitive substring match on Build.MANUFACTURER, evaluated
 * once when the file is initialized.
 */
@file:JvmName("ManufacturersKt")

package ic.android.util

import android.os.Build

val isXiaomi: Boolean = Build.MANUFACTURER.lowercase().contains("xiaomi")
val isHuawei: Boolean = Build.MANUFACTURER.lowercase().contains("huawei")
val isSamsung: Boolean = Build.MANUFACTURER.lowercase().contains("samsung")
