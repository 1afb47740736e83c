/*
 * Measures a view against fixed pixel sizes and returns its measured size packed as a Long. A
 * ViewImplementation is instead handed to its own measureSize.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.gui.impl.view.ViewImplementation
import ic.throwables.WrongValue

// Int.MIN_VALUE leaves the dimension unconstrained, Int.MAX_VALUE is rejected
fun View.measureSize(width: Int, height: Int): Long {

    if (this is ViewImplementation) return measureSize(
        width,
        height
    )

    // Each dimension becomes an EXACTLY spec for the given pixels, or an UNSPECIFIED spec of size
    // 0 for Int.MIN_VALUE.
    measure(

        when (width) {
            Int.MIN_VALUE -> {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
            Int.MAX_VALUE -> {
                throw WrongValue.Runtime()
            }
            else -> {
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            }
        },

        when (height) {
            Int.MIN_VALUE -> {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
            Int.MAX_VALUE -> {
                throw WrongValue.Runtime()
            }
            else -> {
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            }
        }

    )

    // Read after measure, so it holds the result of this pass.
    return measuredSizePx

}
