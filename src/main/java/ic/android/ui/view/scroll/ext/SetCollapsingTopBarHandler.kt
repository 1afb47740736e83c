/*
 * Turns scroll movement into a top-bar collapse phase from 0 to 1. Each scroll callback adds the
 * change in position divided by the bar height to the phase. Scrolling down collapses the bar and
 * scrolling up expands it, whatever the absolute position.
 */
package ic.android.ui.view.scroll.ext

import ic.android.ui.view.scroll.VerticalScrollView
import ic.interfaces.cancelable.Cancelable

fun VerticalScrollView.setCollapsingTopBarHandler(
    topBarHeightPx: Float,
    setTopBarCollapsePhase: (Float) -> Unit
): Cancelable {
    // Starts at 0, so the first callback measures its delta from the top.
    var previousScrollPositionPx = 0F
    var topBarCollapsePhase = 0F
    return listenScroll { newScrollPositionPx ->
        topBarCollapsePhase += (newScrollPositionPx - previousScrollPositionPx) / topBarHeightPx
        // Clamping drops any overshoot, so reversing direction starts expanding at once.
        topBarCollapsePhase = when {
            topBarCollapsePhase < 0F -> 0F
            topBarCollapsePhase > 1F -> 1F
            else -> topBarCollapsePhase
        }
        setTopBarCollapsePhase(topBarCollapsePhase)
        previousScrollPositionPx = newScrollPositionPx
    }
}
