/*
 * Builds an outlined oval: the STROKE style draws only the edge, thicknessPx wide, leaving the
 * inside transparent.
 */
package ic.android.ui.drawable

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

fun RingDrawable(thicknessPx: Float, colorArgb: Int = 0xffffffff.toInt()): ShapeDrawable =
        ShapeDrawable(OvalShape()).also { drawable ->
            drawable.paint.color = colorArgb
            // The stroke is centred on the oval's edge, so half of its width lies outside the
            // shape.
            drawable.paint.strokeWidth = thicknessPx
            drawable.paint.style = Paint.Style.STROKE
        }
