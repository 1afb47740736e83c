/*
 * Guards translationZ to API 21 and above; older versions read 0 and ignore writes.
 */
package ic.android.ui.view.ext

import android.os.Build.VERSION.SDK_INT
import android.view.View

var View.translationZPx: Float
    get() {
        if (SDK_INT >= 21) return translationZ
        return 0f
    }
    set(value) {
        if (SDK_INT >= 21) translationZ = value
    }
