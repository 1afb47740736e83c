/*
 * Fetches the recycler entry for an item, optionally binding the item into its controller first.
 */
package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

internal fun VerticalListView.getEntry(item: Any?, toApplyState: Boolean) = recycler.get(item).apply {
	if (toApplyState) {
		itemViewController.setState(item, Unit)
	}
}
