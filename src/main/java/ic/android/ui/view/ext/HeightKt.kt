/*
 * Reads the view's laid-out height in pixels, which is zero before layout.
 */
package ic.android.ui.view.ext

import android.view.View

inline val View.heightPx: Int get() =
    height
