/*
 * Reads and writes the layout params width and height, one at a time or packed into one Long by
 * Int32Vec2Operations.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.base.vectors.int32vec2.Int32Vec2Operations

var View.layoutWidthPx: Int

    get() =
        layoutParams.width

    set(value) {
        // Assigning layoutParams again, rather than only mutating it, makes the view request a new
        // layout.
        layoutParams = layoutParams.apply { width = value }
    }


var View.layoutHeightPx: Int

    get() =
        layoutParams.height

    set(value) {
        layoutParams = layoutParams.apply { height = value }
    }


var View.layoutSizePx: Long

    get() =
        layoutParams.let {
            Int32Vec2Operations.createInt32Vec2(it.width, it.height)
        }

    set(value) {
        // Both halves are unpacked and applied in a single reassignment, so only one layout
        // request results.
        layoutParams = layoutParams.apply {
            width = Int32Vec2Operations.getXFromInt32Vec2(value)
            height = Int32Vec2Operations.getYFromInt32Vec2(value)
        }
    }
