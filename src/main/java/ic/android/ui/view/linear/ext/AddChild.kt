/*
 * Adds a child view to a LinearLayout with weighted layout params and a left margin; one overload
 * takes Int pixel sizes with a Float weight, the other takes Float sizes with an Int weight.
 */
package ic.android.ui.view.linear.ext

import android.view.View
import android.widget.LinearLayout

fun LinearLayout.addChild(
        child: View,
        layoutWidthPx: Int = 0,
        layoutHeightPx: Int = 0,
        layoutWeight: Float,
        layoutMarginLeftPx: Int = 0
) {
    LinearLayout.LayoutParams(
            layoutWidthPx,
            layoutHeightPx,
            layoutWeight
    )
            .also {
                it.leftMargin = layoutMarginLeftPx
                addView(child, it)
            }
}

fun LinearLayout.addChild(
        child: View,
        layoutWidthPx: Float = 0f,
        layoutHeightPx: Float = 0f,
        layoutWeight: Int,
        layoutMarginLeftPx: Float = 0f
) {
    // Float sizes are truncated toward zero by toInt, so 12.7f becomes 12 pixels.
    LinearLayout.LayoutParams(
            layoutWidthPx.toInt(),
            layoutHeightPx.toInt(),
            layoutWeight.toFloat()
    )
            .also {
                it.leftMargin = layoutMarginLeftPx.toInt()
                addView(child, it)
            }
}
