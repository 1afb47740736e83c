/*
 * Computes the furthest vertical scroll offset the view allows, never negative.
 */
package ic.android.ui.view.scroll.ext

import android.widget.ScrollView

val ScrollView.scrollRange: Int get() {
    if (childCount == 0) return 0
    val scrollableViewHeight = if (childCount == 0) 0 else getChildAt(0).measuredHeight
    val verticalPadding = paddingBottom + paddingTop
    val viewPortHeight = height - verticalPadding
    // Example: child 1000, height 600, padding 20+20 gives 1000 - 560 = 440; a child shorter than
    // the viewport gives 0.
    return (scrollableViewHeight - viewPortHeight).takeIf { it >= 0 } ?: 0
}
