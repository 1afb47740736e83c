/*
 * Returns a view's measured width and height as one integer vector.
 */
package ic.android.ui.view

import ic.base.vectors.int32vector2.Int32Vector2

val android.view.View.sizePx get() = Int32Vector2(measuredWidth, measuredHeight)
