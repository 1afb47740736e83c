/*
 * Each property reads one padding side and sets it through setPadding, passing the other three
 * sides unchanged.
 */
package ic.android.ui.view.ext

import android.view.View

var View.leftPaddingPx: Int

    get() =
        paddingLeft

    set(value) {
        // setPadding takes all four sides, so the current values are read back for the sides not
        // being set.
        setPadding(value, paddingTop, paddingRight, paddingBottom)
    }


var View.rightPaddingPx: Int

    get() =
        paddingRight

    set(value) {
        setPadding(paddingLeft, paddingTop, value, paddingBottom)
    }


var View.topPaddingPx: Int

    get() =
        paddingTop

    set(value) {
        setPadding(paddingLeft, value, paddingRight, paddingBottom)
    }


var View.bottomPaddingPx: Int

    get() =
        paddingBottom

    set(value) {
        setPadding(paddingLeft, paddingTop, paddingRight, value)
    }
