/*
 * Exposes the current vertical scroll offset in pixels, which is scrollY.
 */
package ic.android.ui.view.scroll.ext

import android.widget.ScrollView

inline val ScrollView.verticalScrollPositionPx: Int get() = scrollY
