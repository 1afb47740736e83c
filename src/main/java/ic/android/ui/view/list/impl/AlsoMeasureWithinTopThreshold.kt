/*
 * Walks upward from the first visible item, measuring each preceding item until the running top
 * edge drops below minus the threshold or index 0 is reached. It then stores the topmost index.
 */
package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

internal fun VerticalListView.alsoMeasureWithinTopThreshold(
	topVisibilityThresholdPx: Float,
	firstVisibleWithinPaddingItemIndex: Int,
	firstVisibleWithinPaddingItemPositionPx: Float
) {
	var index = firstVisibleWithinPaddingItemIndex
	var positionPx = firstVisibleWithinPaddingItemPositionPx
	// The index drops before measuring, so the start item itself is not measured here.
	while (index > 0 && positionPx >= -topVisibilityThresholdPx) {
		index--
		positionPx -= measureChild(index)
	}
	firstVisibleWithinThresholdItemIndex = index
}
