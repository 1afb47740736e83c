/*
 * Builds packed View.MeasureSpec values, either from an explicit size and mode or from a single
 * dimension.
 */
package ic.android.ui.view.measure.spec

import android.view.View
import ic.throwables.WrongValue

fun DimensionMeasureSpec(
    size: Int,
    mode: Int,
): Int {
    return View.MeasureSpec.makeMeasureSpec(size, mode)
}

// Int.MIN_VALUE stands for an unspecified dimension, Int.MAX_VALUE is rejected
@Suppress("FunctionName")
fun DimensionMeasureSpec(
    dimension: Int,
): Int {

    // Holds the whole packed spec, not only the mode.
    val uMode: Int

    if (dimension == Int.MIN_VALUE) {
        uMode = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    } else {
        if (dimension == Int.MAX_VALUE) {
            throw WrongValue.Runtime()
        } else {
            // Any other value becomes an exact spec of that size.
            uMode = View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY)
        }
    }

    return uMode
}
