/*
 * Walks upward from just above the first visible item to the top-threshold index. Each item's
 * bottom edge is placed at the previous item's top edge.
 */
package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

internal fun VerticalListView.layoutChildrenAboveFirstVisible(
	widthPx: Int, heightPx: Int
) {

	var positionPx = firstVisibleWithinPaddingItemPositionRelativeToPaddingPx + paddingTop
	var i = firstVisibleWithinPaddingItemIndexField - 1
	
	while (i >= firstVisibleWithinThresholdItemIndex) {
		val height = layoutChildAbove(widthPx, heightPx, i, positionPx)
		positionPx -= height
		i--
	}
	
}
