/*
 * Walks upward from the first visible item, measuring earlier items while the position stays at or
 * below minus the threshold, and stores the topmost measured index as
 * firstVisibleWithinThresholdItemIndex.
 */
package ic.android.ui.view.list.deprecated

import ic.android.ui.view.list.VerticalRecyclerListView

fun <Item: Any> VerticalRecyclerListView<Item>.alsoMeasureWithinTopThreshold(
        topVisibilityThresholdPx: Float,
        firstVisibleWithinPaddingItemIndex: Int,
        firstVisibleWithinPaddingItemPositionPx: Float
) {
    var i = firstVisibleWithinPaddingItemIndex
    var position = firstVisibleWithinPaddingItemPositionPx
    // Stops at index 0, so the stored index never goes negative.
    while ((i > 0) && (position >= -topVisibilityThresholdPx)) {
        position -= measureChild(--i)
    }
    firstVisibleWithinThresholdItemIndex = i
}
