/*
 * Replaces the view's background with a rounded-rectangle GradientDrawable of the given fill,
 * corner radius and stroke.
 */
package ic.android.ui.view.ext

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

fun View.setBackgroundRoundCorners(
    colorArgb: Int,
    cornersRadiusPx: Float,
    strokeWidthPx: Float = 0f,
    strokeColorArgb: Int = Color.TRANSPARENT,
    beforeDraw: () -> Unit = {}
) {
    background = object : GradientDrawable() {

        init {
            this.shape = RECTANGLE
            // The same radius applies to all four corners.
            this.cornerRadius = cornersRadiusPx
            this.setColor(colorArgb)
            this.setStroke(
                strokeWidthPx.toInt(),
                strokeColorArgb
            )
        }

        // beforeDraw runs on every draw call, before the shape is painted.
        override fun draw(canvas: Canvas) {
            beforeDraw()
            super.draw(canvas)
        }

    }
}
