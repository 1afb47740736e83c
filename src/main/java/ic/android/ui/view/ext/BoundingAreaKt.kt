/*
 * Builds rectangles for a view's measured bounds: a local one anchored at the origin, and a global
 * one that shifts that local rect by the view's current on-screen position.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.annotations.Lazy
import ic.base.vectors.int32rect2.BaseInt32Rect2
import ic.base.vectors.int32rect2.Int32Rect2
import ic.base.vectors.int32rect2.translate.TranslateInt32Rect2
import ic.base.vectors.int32vector2.Int32Vector2

@Lazy
inline val View.globalBoundingRectPx: Int32Rect2 get() {

    val view = this

    val localBoundingAreaPx = localBoundingRectPx

    return object : TranslateInt32Rect2() {

        override val sourceInt32Rect2: Int32Rect2 get() = localBoundingAreaPx

        override val translationX: Int get() = view.globalPositionPxWithTranslation.x

        override val translationY: Int get() = view.globalPositionPxWithTranslation.y

        /**
         * Moves the screen point into local coordinates before testing it, e.g. point (150, 220)
         * with the view at (100, 200) tests (50, 20) against the local rect.
         */
        override fun contains(pointPx: Int32Vector2): Boolean {
            val translationPx = view.globalPositionPxWithTranslation
            return localBoundingAreaPx.contains(
                Int32Vector2(pointPx.x - translationPx.x, pointPx.y - translationPx.y)
            )
        }

    }

}


@Lazy
inline val View.localBoundingRectPx: Int32Rect2 get() {

    val view = this

    // x and y stay 0, while width and height read measuredWidth and measuredHeight on every
    // access, so they change after each measure pass.
    return object : BaseInt32Rect2() {

        override val width: Int get() =
            view.measuredWidth

        override val height: Int get() =
            view.measuredHeight

        override val x: Int get() = 0

        override val y: Int get() = 0


    }

}
