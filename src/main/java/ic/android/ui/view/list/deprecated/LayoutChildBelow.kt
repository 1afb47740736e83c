/*
 * Places the item at itemIndex with its top edge at positionPx, using its last measured height,
 * and returns that height so callers can step downward.
 */
package ic.android.ui.view.list.deprecated

import ic.android.ui.view.list.VerticalRecyclerListView

fun <Item: Any> VerticalRecyclerListView<Item>.layoutChildBelow(
        widthPx: Int,
        heightPx: Int,
        itemIndex: Int,
        positionPx: Float
): Int {
    val controller = recycler.get(itemsField[itemIndex]) as VerticalRecyclerListView<Item>.ItemController<*>
    val height = controller.view.measuredHeight
    layoutChild(widthPx, heightPx, controller, height, positionPx)
    return height
}
