/*
 * Exposes view elevation in pixels and in dp scaled by screenDensity; below API 21, setting does
 * nothing and reading returns 0.
 */
package ic.android.ui.view.ext

import android.os.Build
import android.view.View

import ic.android.util.units.screenDensity

var View.elevationPx: Float
    set(value) {
        if (Build.VERSION.SDK_INT >= 21) {
            elevation = value
        }
    }
    get() {
        return if (Build.VERSION.SDK_INT >= 21) elevation else 0f
    }

var View.elevationDp: Float
    set(value) = run { elevationPx = value * screenDensity }
    get() = (if (Build.VERSION.SDK_INT >= 21) elevation else 0f) / screenDensity
