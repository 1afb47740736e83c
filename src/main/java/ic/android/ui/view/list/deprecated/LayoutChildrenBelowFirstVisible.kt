/*
 * Lays out items from the first visible one down to, but excluding,
 * firstInvisibleWithinThresholdItemIndex, stacking each directly below the previous one from
 * paddingTop plus the scroll offset.
 */
package ic.android.ui.view.list.deprecated

import ic.android.ui.view.list.VerticalRecyclerListView

fun <Item: Any> VerticalRecyclerListView<Item>.layoutChildrenBelowFirstVisible(
        widthPx: Int,
        heightPx: Int
) {
    var position = paddingTop + firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
    for (i in firstVisibleWithinPaddingItemIndexField until firstInvisibleWithinThresholdItemIndex) {
        position += layoutChildBelow(widthPx, heightPx, i, position)
    }
}
