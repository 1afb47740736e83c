/*
 * Lays out items from just above the first visible item up to
 * firstVisibleWithinThresholdItemIndex, each ending where the one below it begins.
 */
package ic.android.ui.view.list.deprecated

import ic.android.ui.view.list.VerticalRecyclerListView

fun <Item: Any> VerticalRecyclerListView<Item>.layoutChildrenAboveFirstVisible(
        widthPx: Int,
        heightPx: Int
) {
    // Starts at the first visible item's top edge, which is paddingTop plus its scroll offset.
    var position = paddingTop + firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
    for (i in (firstVisibleWithinPaddingItemIndexField - 1) downTo firstVisibleWithinThresholdItemIndex) {
        position -= layoutChildAbove(widthPx, heightPx, i, position)
    }
}
