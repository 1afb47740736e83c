/*
 * Loads a font resource through Resources.getFont, which exists only from API 26 (O); on older
 * devices it returns null instead.
 */
package ic.android.util.res.font

import android.graphics.Typeface
import android.os.Build
import ic.android.BaseApplication

/**
 * Load font from android resource
 *
 * Example:
 * ```
 * getResFont(R.font.fontfamily_weigth_style)
 * ```
 */
fun getResFont(
    fontResId: Int
): Typeface? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        BaseApplication.instance.resources.getFont(fontResId)
    else
        null
