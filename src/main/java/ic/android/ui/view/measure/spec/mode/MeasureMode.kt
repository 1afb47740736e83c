/*
 * Gives measure modes an Int alias and names for View.MeasureSpec's three mode constants.
 */
package ic.android.ui.view.measure.spec.mode

import android.view.View

typealias Mode =
    Int

val MEASURE_MODE_UNSPECIFIED: Int get() = View.MeasureSpec.UNSPECIFIED
val MEASURE_MODE_EXACTLY: Int get() = View.MeasureSpec.EXACTLY
val MEASURE_MODE_AT_MOST: Int get() = View.MeasureSpec.AT_MOST
