/*
 * Exposes the current text color as a read-write ARGB int property.
 */
package ic.android.ui.view.text.ext

import android.widget.TextView

var TextView.textColorArgb: Int
    get() =
        currentTextColor

    set(colorValueArgb) {
        setTextColor(colorValueArgb)
    }
