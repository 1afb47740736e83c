/*
 * Adds, without replacing earlier ones, a listener that passes the view's new pixel size to the
 * action.
 */
package ic.android.ui.view.ext

import android.view.View
import ic.base.vectors.int32vector2.Int32Vector2

fun View.setOnLayoutChangedAction(onLayoutChangedAction: (sizePx: Int32Vector2) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Width 100 from left 10, right 110; old bounds are ignored.
            val sizePx = Int32Vector2(right - left, bottom - top)
            onLayoutChangedAction(sizePx)
        }
    })
}
