/*
 * Reads a spec's size for EXACTLY or AT_MOST, and gives Int.MIN_VALUE when the mode is
 * unspecified.
 */
package ic.android.ui.view.measure.spec.ext

import android.view.View

val Int.asDimensionPx: Int get() =
    when (View.MeasureSpec.getMode(this)) {
        View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(this)
        View.MeasureSpec.AT_MOST -> View.MeasureSpec.getSize(this)
        else -> Int.MIN_VALUE
    }
