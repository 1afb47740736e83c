/*
 * Reads and writes text size in raw pixels, unscaled, through COMPLEX_UNIT_PX.
 */
package ic.android.ui.view.text.ext

import android.util.TypedValue
import android.widget.TextView

var TextView.textSizePx: Float
    get() =
        textSize

    set(sizePx) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
    }
