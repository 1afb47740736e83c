package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

/**
 * Lays out every item in the threshold range in two passes outward from the first visible item,
 * upward then downward.
 */
internal fun VerticalListView.layoutChildren(widthPx: Int, heightPx: Int) {
	
	layoutChildrenAboveFirstVisible(widthPx, heightPx)
	layoutChildrenBelowFirstVisible(widthPx, heightPx)
	
}
