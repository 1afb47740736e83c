/*
 * Builds a filled oval drawable, opaque white by default; it is a circle only when its bounds are
 * square.
 */
package ic.android.ui.drawable

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

fun CircleDrawable(colorArgb: Int = 0xffffffff.toInt()): ShapeDrawable =
        ShapeDrawable(OvalShape()).also {
            it.paint.color = colorArgb
        }
