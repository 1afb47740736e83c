/*
 * Replaces the view's background with an oval GradientDrawable filled with colorArgb and an
 * optional stroke, running beforeDraw right before each draw pass.
 */
package ic.android.ui.view.ext

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

fun View.setBackgroundCircle(
    colorArgb: Int,
    strokeWidthPx: Float = 0f,
    strokeColorArgb: Int = Color.TRANSPARENT,
    beforeDraw: () -> Unit = {}
) {
    background = object : GradientDrawable() {

        init {
            this.shape = OVAL
            this.setColor(colorArgb)
            // The stroke width is truncated toward zero, so 1.7f gives a 1px stroke.
            this.setStroke(
                strokeWidthPx.toInt(),
                strokeColorArgb
            )
        }

        override fun draw(canvas: Canvas) {
            beforeDraw()
            super.draw(canvas)
        }

    }
}
