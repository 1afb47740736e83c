/*
 * Measures one list item: the index overload takes the item's controller from the recycler, sets
 * its index, initializes and resumes its view carrier, then measures the view at the list's width
 * with unbounded height and returns its pixel height.
 */
package ic.android.ui.view.list.deprecated

import android.view.View

import ic.android.ui.view.list.VerticalRecyclerListView

// Measures the child at the list's exact width with unbounded height
private fun <Item: Any> VerticalRecyclerListView<Item>.measureChild(child: View): Int {
    child.measure(
            View.MeasureSpec.makeMeasureSpec(
                    measuredWidth,
                    View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
            )
    )
    return child.measuredHeight
}

/**
 * itemIndex must be within itemsField; the height stays on the view as measuredHeight, which
 * layoutChildAbove and layoutChildBelow later read.
 */
fun <Item: Any> VerticalRecyclerListView<Item>.measureChild(itemIndex: Int): Int {
    val item = itemsField[itemIndex]
    val controller = recycler.get(item) as VerticalRecyclerListView<Item>.ItemController<*>
    controller.index = itemIndex
    controller.viewCarrier.initStateIfNeeded(item)
    controller.viewCarrier.resumeIfNeeded()
    val view = controller.view
    return measureChild(view)
}
