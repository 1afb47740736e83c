/*
 * Returns the spec's size when the mode is EXACTLY, and 0 for AT_MOST or UNSPECIFIED.
 */
package ic.android.ui.view.measure

import android.view.View

fun View.measureSimpleViewDimension(
    measureSpec: Int,
): Int {

    val measuredMode = View.MeasureSpec.getMode(measureSpec)

    val measuredSize = when (measuredMode) {
        View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(measureSpec)
        else -> 0
    }

    return measuredSize
}
