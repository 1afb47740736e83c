/*
 * Lays out an item with its top edge at positionPx, using its measured height. It returns that
 * height so the caller can step downward.
 */
package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

internal fun VerticalListView.layoutChildBelow(
	widthPx: Int, heightPx: Int,
	itemIndex: Int, positionPx: Float
): Int {
	val entry = recycler.get(itemsField[itemIndex])
	val height = entry.view.measuredHeight
	layoutChild(widthPx, heightPx, entry, height, positionPx)
	return height
}
