/*
 * Shows one carrier-built view per item in a flow layout, with child views kept in the same order
 * as the entries list, so an entry's index is also its child index. setItems closes all carriers
 * and rebuilds. updateItems reconciles by item equality, reusing, inserting or removing views.
 * updateAllItems re-applies items in place when the counts match, and close releases every
 * carrier.
 */
package ic.android.ui.viewcarrier

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import ic.android.ui.view.FlowLayout
import ic.interfaces.iterable.ext.forEach
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.ext.forEachIndexed
import ic.throwables.Break

@Deprecated("Use RecyclingFlowLayout")
abstract class CarrierFlowLayout<Item : Any> @JvmOverloads constructor (
	context: Context,
	attrs: AttributeSet? = null
) : FlowLayout(context, attrs) {

	private class Entry(
		var carrier: GenerativeCarrier<View, Any, ViewCarrier.Environment, *>,
		var item: Any
	)

	/**
	 * The context must be an Activity, or this cast fails when the layout is built.
	 */
	private val environmentData = ViewCarrier.Environment(
		activity = context as Activity,
		parentView = this
	)
	private val entries = mutableListOf<Entry>()


	private var items: List<Item>? = null
	fun setItems(items: List<Item>) {
		this.items = items
		entries.apply {
			forEach { it.carrier.close() }
			clear()
		}
		removeAllViews()
		items.forEach { item ->
			val carrier = generateItemViewCarrier() as GenerativeCarrier<View, Any, ViewCarrier.Environment, *>
			val view = carrier.open(environmentData)
			entries.add(Entry(carrier, item))
			addView(view)
			carrier.initState(item)
		}
	}
	fun updateItems(items: List<Item>) {
		this.items = items
		items.forEachIndexed { index, newItem ->
			val foundOldItem = entries.find { it.item == newItem }
			if (foundOldItem == null) {
				val carrier = generateItemViewCarrier() as GenerativeCarrier<View, Any, ViewCarrier.Environment, *>
				val view = carrier.open(environmentData)
				// Insert right after the entry holding the preceding item, or at the start
				val entryIndex = if (index == 0) 0 else entries.indexOfFirst { it.item == items[index - 1] } + 1
				entries.add(
					index = entryIndex,
					element = Entry(
						carrier = carrier,
						item = newItem
					)
				)
				addView(view, entryIndex)
				carrier.initState(newItem)
			} else {
				foundOldItem.carrier.initState(newItem)
				foundOldItem.item = newItem
			}
		}
		// Second pass drops entries whose item is gone. The index advances only for a kept entry,
		// since a removal shifts the rest down; removeViewAt can use the same index because
		// children mirror entries.
		var index = 0
		while (index < entries.size) {
			val entry = entries[index]
			var isFound = false
			items.forEach {
				if (entry.item == it) {
					isFound = true
					throw Break
				}
			}
			if (isFound) {
				index++
			} else {
				entries.removeAt(index)
				removeViewAt(index)
			}
		}
	}
	fun updateAllItems(items: List<Item>) {
		if (items.length == entries.size) {
			items.forEachIndexed { index, item ->
				entries[index].carrier.initState(item)
				entries[index].item = item
			}
		} else {
			// A different count is rejected instead of being applied partially.
			throw AssertionError(null)
		}
	}
	fun close() {
		entries.apply {
			forEach { it.carrier.close() }
			clear()
		}
		removeAllViews()
		items = null
	}

	protected abstract fun generateItemViewCarrier():
		GenerativeCarrier<View, Item, ViewCarrier.Environment, *>

}
