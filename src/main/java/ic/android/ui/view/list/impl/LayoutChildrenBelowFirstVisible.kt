/*
 * Walks downward from the first visible item to just before the bottom-threshold index, placing
 * each item below the previous one. It starts at the same position as the upward pass.
 */
package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

internal fun VerticalListView.layoutChildrenBelowFirstVisible(
	widthPx: Int, heightPx: Int
) {
	
	var positionPx = firstVisibleWithinPaddingItemPositionRelativeToPaddingPx + paddingTop
	var i = firstVisibleWithinPaddingItemIndexField
	
	while (i < firstInvisibleWithinThresholdItemIndex) {
		val height = layoutChildBelow(widthPx, heightPx, i, positionPx)
		positionPx += height
		i++
	}
	
}
