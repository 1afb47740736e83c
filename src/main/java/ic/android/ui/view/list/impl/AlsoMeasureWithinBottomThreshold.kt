/*
 * Extends measurement downward past the viewport. Starting at the first item below the padded
 * area, it measures items until the running edge passes the height plus the threshold, or the list
 * ends. It then records the stop index.
 */
package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

internal fun VerticalListView.alsoMeasureWithinBottomThreshold(
	bottomVisibilityThresholdPx: Float,
	itemsCount: Int,
	heightPx: Int,
	firstInvisibleWithinPaddingItemIndex: Int,
	firstInvisibleWithinPaddingItemPositionPx: Float
) {
	var index = firstInvisibleWithinPaddingItemIndex
	var positionPx = firstInvisibleWithinPaddingItemPositionPx
	// Example: heightPx 1000, threshold 200, start at 950, items of 150 each: the edge moves to
	// 1100, then 1250, so two items are measured.
	while (index < itemsCount && positionPx < heightPx + bottomVisibilityThresholdPx) {
		val childHeightPx = measureChild(index)
		index++
		positionPx += childHeightPx
	}
	firstInvisibleWithinThresholdItemIndex = index
}
