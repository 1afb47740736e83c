/*
 * Unpacks the mode and the size from a packed measure spec Int.
 */
package ic.android.ui.view.measure.spec.ext

import android.view.View
import ic.android.ui.view.measure.spec.mode.Mode

val Int.mode: Mode get() {
    return View.MeasureSpec.getMode(this)
}

val Int.size: Int get() {
    return View.MeasureSpec.getSize(this)
}
