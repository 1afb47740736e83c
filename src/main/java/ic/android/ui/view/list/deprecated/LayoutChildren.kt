/*
 * Lays out the measured window of items in two passes, upward from the first visible item and then
 * downward from it.
 */
package ic.android.ui.view.list.deprecated

import ic.android.ui.view.list.VerticalRecyclerListView

@Suppress("NOTHING_TO_INLINE")
inline fun <Item: Any> VerticalRecyclerListView<Item>.layoutChildren(
        widthPx: Int,
        heightPx: Int
) {
    layoutChildrenAboveFirstVisible(widthPx, heightPx)
    layoutChildrenBelowFirstVisible(widthPx, heightPx)
}
