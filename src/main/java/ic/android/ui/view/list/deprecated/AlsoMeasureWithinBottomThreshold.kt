/*
 * Measures items past the bottom edge until their running position reaches heightPx plus the
 * threshold or the items run out, then stores the first unmeasured index as
 * firstInvisibleWithinThresholdItemIndex.
 */
package ic.android.ui.view.list.deprecated

import ic.android.ui.view.list.VerticalRecyclerListView

fun <Item: Any> VerticalRecyclerListView<Item>.alsoMeasureWithinBottomThreshold(
        bottomVisibilityThresholdPx: Float,
        itemsCount: Int,
        heightPx: Int,
        firstInvisibleWithinPaddingItemIndex: Int,
        firstInvisibleWithinPaddingItemPositionPx: Float
) {
    var i = firstInvisibleWithinPaddingItemIndex
    var position = firstInvisibleWithinPaddingItemPositionPx
    while (i < itemsCount && position < heightPx + bottomVisibilityThresholdPx) {
        val childHeightPx = measureChild(i++)
        position += childHeightPx
    }
    firstInvisibleWithinThresholdItemIndex = i
}
