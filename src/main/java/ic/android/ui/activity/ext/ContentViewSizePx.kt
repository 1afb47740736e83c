/*
 * Reads the content view's measured width as x and height as y. Both are 0 until the view has been
 * measured.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import ic.base.vectors.int32vector2.Int32Vector2

inline val Activity.contentViewSizePx: Int32Vector2
    get() {
        val contentView = this.contentView
        return Int32Vector2(
            x = contentView.measuredWidth,
            y = contentView.measuredHeight
        )
    }
