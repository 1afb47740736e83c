package ic.android.util

import androidx.core.graphics.ColorUtils

/**
 * Light colours take dark system bar icons: relative luminance above one half.
 */
fun isColorLight(argb: Int) = ColorUtils.calculateLuminance(argb) > 0.5
