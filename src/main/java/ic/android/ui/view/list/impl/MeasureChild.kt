/*
 * Measures one item: binds the item and its index to the recycled controller, then measures the
 * view at the list's exact width.
 */
package ic.android.ui.view.list.impl

import android.view.View
import ic.android.ui.view.control.list.HandlingIndexInParent
import ic.android.ui.view.list.VerticalListView

/**
 * The height spec is UNSPECIFIED, so the child reports its own preferred height. The threshold
 * passes add these heights up.
 */
private fun VerticalListView.measureChild(child: View): Int {
	child.measure(
		View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
	)
	return child.measuredHeight
}

fun VerticalListView.measureChild(itemIndex: Int): Int {
	val item = itemsField[itemIndex]
	val entry = recycler.get(item)
	entry.itemViewController.setState(item, Unit)
	(entry.itemViewController as? HandlingIndexInParent)?.onSetIndexInParent(itemIndex)
	return measureChild(entry.view)
}
