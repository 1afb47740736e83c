/*
 * Returns the view's top-left screen position in pixels from getLocationOnScreen, with the
 * translations of the view and its ancestors included.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.base.vectors.int32vector2.Int32Vector2

inline val View.globalPositionPxWithTranslation: Int32Vector2 get() =
    IntArray(2).apply { this@globalPositionPxWithTranslation.getLocationOnScreen(this) }.let { Int32Vector2(it[0], it[1]) }
