/*
 * Returns a color resource as a packed ARGB int from the application's Resources, applying no
 * theme.
 */
package ic.android.util.res

import ic.android.BaseApplication

/**
 * For example:
 * ```
 * getResColorArgb(R.color.backgroundColor)
 * ```
 */
fun getResColorArgb(
    resId: Int
): Int {
    return BaseApplication.instance.resources.getColor(resId)
}
