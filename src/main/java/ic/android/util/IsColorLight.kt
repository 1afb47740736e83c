package ic.android.util

import android.graphics.Color

/**
 * Light colours take dark system bar icons: relative luminance above one half.
 */
fun isColorLight(argb: Int) = Color.luminance(argb) > 0.5f
