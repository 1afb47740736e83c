/*
 * Exposes the size from the view's last measure pass, as separate values or packed into one Long
 * by Int32Vec2Operations.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.base.vectors.int32vec2.Int32Vec2Operations

inline val View.measuredWidthPx: Int get() =
    measuredWidth

inline val View.measuredHeightPx: Int get() =
    measuredHeight

inline val View.measuredSizePx: Long get() =
    Int32Vec2Operations.createInt32Vec2(
        measuredWidth,
        measuredHeight
    )
