/*
 * Passes each new vertical scroll offset to a callback, attached only on API 23 and later.
 * toCallAtOnce also reports the current offset immediately.
 */
package ic.android.ui.view.scroll.ext

import android.os.Build
import android.widget.ScrollView

fun ScrollView.setOnScrollAction(
    toCallAtOnce: Boolean = false, onScrollAction: (scrollPosition: Int) -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        // A View keeps one such listener, so this replaces any set earlier.
        setOnScrollChangeListener { _, _, scrollPosition, _, _ ->
            onScrollAction(scrollPosition)
        }
    if (toCallAtOnce) onScrollAction(scrollY)
}
