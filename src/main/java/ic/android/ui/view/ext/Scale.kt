/*
 * Reading returns only scaleX; writing sets scaleX and scaleY alike.
 */
package ic.android.ui.view.ext

import android.view.View

var View.scale: Float
    inline get() = scaleX
    inline set(value) {
        scaleX = value
        scaleY = value
    }
