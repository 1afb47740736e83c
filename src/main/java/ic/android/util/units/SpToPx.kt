/*
 * Converts sp to pixels with scaledDensity, which also follows the user's font-size setting.
 */
package ic.android.util.units

import ic.android.BaseApplication

fun spToPx (sp: Float) = sp * BaseApplication.instance.resources.displayMetrics.scaledDensity

fun spToPx (sp: Int) = sp * BaseApplication.instance.resources.displayMetrics.scaledDensity
