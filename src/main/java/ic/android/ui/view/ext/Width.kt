/*
 * Width in pixels, and in dp divided by screenDensity.
 */
package ic.android.ui.view.ext

import android.view.View
import ic.android.util.units.screenDensity

val View.widthPx: Int
    get() = width

val View.widthDp: Float
    get() = width / screenDensity
