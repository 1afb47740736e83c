/*
 * Lays out an item so its bottom edge meets positionPx, using its measured height. It returns that
 * height so the caller can step upward.
 */
package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

internal fun VerticalListView.layoutChildAbove(
	widthPx: Int, heightPx: Int,
	itemIndex: Int, positionPx: Float
): Int {
	val entry = recycler.get(itemsField[itemIndex])
	val height = entry.view.measuredHeight
	layoutChild(widthPx, heightPx, entry, height, positionPx - height)
	return height
}
