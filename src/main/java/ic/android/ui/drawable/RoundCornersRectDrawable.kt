/*
 * Builds a filled rectangle drawable whose four corners can each have their own radius, defaulting
 * to square corners and opaque white.
 */
package ic.android.ui.drawable

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

/**
 * RoundRectShape takes eight outer radii as x,y pairs going clockwise from top-left, so
 * leftTopCornerRadiusPx 8 puts 8,8 first and gives a circular corner; the null inset and inner
 * radii make the shape solid.
 */
fun RoundCornersRectDrawable(
        colorArgb: Int = 0xffffffff.toInt(),
        leftTopCornerRadiusPx: Float = 0f,
        rightTopCornerRadiusPx: Float = 0f,
        leftBottomCornerRadiusPx: Float = 0f,
        rightBottomCornerRadiusPx: Float = 0f
): ShapeDrawable = ShapeDrawable(
        RoundRectShape(
                floatArrayOf(
                        leftTopCornerRadiusPx, leftTopCornerRadiusPx,
                        rightTopCornerRadiusPx, rightTopCornerRadiusPx,
                        rightBottomCornerRadiusPx, rightBottomCornerRadiusPx,
                        leftBottomCornerRadiusPx, leftBottomCornerRadiusPx
                ),
                null,
                null
        )
).also {
    it.paint.color = colorArgb
}
