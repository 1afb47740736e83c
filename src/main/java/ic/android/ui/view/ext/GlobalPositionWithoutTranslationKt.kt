/*
 * Computes where the view would sit on screen with no translations applied. It subtracts the
 * summed translations of the view and its ancestors from its on-screen location.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.base.vectors.float32vector2.Float32Vector2
import ic.base.vectors.int32vector2.BaseInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

inline val View.globalPositionPxWithoutTranslation: Int32Vector2 get() {

    val globalTranslationPxWithTranslation = globalPositionPxWithTranslation

    val globalTranslationPxWithoutTranslation = globalTranslationPx

    // Computed once per read, e.g. screen position (300, 500) minus translation (20.5, -10) gives
    // (279.5, 510), which is exposed as (279, 510).
    val positionPx: Float32Vector2 = Float32Vector2.Constant(
        globalTranslationPxWithTranslation.x - globalTranslationPxWithoutTranslation.x,
        globalTranslationPxWithTranslation.y - globalTranslationPxWithoutTranslation.y
    )

    // Integer view over the float position, truncating each coordinate
    return object : BaseInt32Vector2() {

        override val x: Int get() = positionPx.x.toInt()

        override val y: Int get() = positionPx.y.toInt()

    }

}
