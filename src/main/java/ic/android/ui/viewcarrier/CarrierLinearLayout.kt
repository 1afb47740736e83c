/*
 * Shows one view per item in a single linear layout, using ItemControllers from
 * generateItemController: each carrier is opened, recorded, attached, given its item and then told
 * its index. setItems does this for all items at once. postSetItems does it one item per postLoop
 * run, 256 ms apart, and returns the job so the caller can cancel it. Both first cancel any
 * pending posted job and close every existing carrier, and close does the same teardown, so a
 * newer call stops an older posted fill.
 */
package ic.android.ui.viewcarrier

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

import ic.android.ui.view.linear.LinearLayout
import ic.android.util.handler.postLoop
import ic.base.kfunctions.DoNothing
import ic.interfaces.cancelable.Cancelable
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.ext.forEachIndexed
import ic.throwables.Break

@kotlin.Deprecated("Use RecyclerLinearLayout")
abstract class CarrierLinearLayout<Item: Any> @JvmOverloads constructor (

	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0

) : LinearLayout (context, attrs, defStyleAttr) {


	/**
	 * One environment, with this layout as parent view, is shared by every carrier; construction
	 * fails if the context is not an Activity.
	 */
	private val environmentData = ViewCarrier.Environment(
		activity = context as Activity,
		parentView = this
	)

	private val entries = mutableListOf<Entry>()

	private var postSetItemsJob: Cancelable? = null


	/**
	 * Wraps an existing carrier in an ItemController, so a subclass can implement
	 * generateItemController without declaring its own subclass; onIndexChanged does nothing by
	 * default.
	 */
	protected fun <ViewCarrierType : GenerativeCarrier<View, Item, ViewCarrier.Environment, *>> ItemController (
		viewCarrier: ViewCarrierType,
		onIndexChanged: ItemController<ViewCarrierType>.(Int) -> Unit = {}
	): ItemController<*> {
		// Local copies let the anonymous object reach the arguments, since inside it the names
		// viewCarrier and onIndexChanged refer to its own members.
		val carrier = viewCarrier
		val onIndexChangedAction = onIndexChanged
		return object : ItemController<ViewCarrierType>() {

			override val viewCarrier: ViewCarrierType get() = carrier

			override fun onIndexChanged (index: Int) = onIndexChangedAction(this, index)

		}
	}


	fun setItems (items: List<Item>) {
		postSetItemsJob?.cancel()
		postSetItemsJob = null
		//Recycle outdated entries
		entries.forEach { entry -> entry.itemController.viewCarrier.close() }
		entries.clear()
		//Clear views hierarchy
		removeAllViews()
		//Process new entries
		items.forEachIndexed { index, itemData ->

			val itemController = generateItemController()

			val view = itemController.viewCarrier.open(environmentData)

			entries.add(Entry(itemController))

			addView(view)

			// initState runs only after the view is in the layout, and onIndexChanged runs after
			// initState.
			itemController.viewCarrier.initState(itemData)

			itemController.onIndexChanged(index)
		}
	}






	fun postSetItems (items: List<Item>): Cancelable? {
		postSetItemsJob?.cancel()
		//Recycle outdated entries
		entries.forEach { entry -> entry.itemController.viewCarrier.close() }
		entries.clear()
		//Clear views hierarchy
		removeAllViews()
		//Process new entries, one per loop iteration
		when {
			// With no items nothing is posted, and null is returned.
			items.isEmpty -> postSetItemsJob = null
			else -> {
				var index = 0
				// Each run adds the item at index and moves index on; once index reaches
				// items.length the action throws Break to stop, so 3 items take three runs before
				// the stop.
				postSetItemsJob = postLoop(
					delayMs = 256L,
					onFinish = DoNothing,
					action = {

						if (index >= items.length) throw Break

						val itemData = items[index]

						val itemController = generateItemController()

						val view = itemController.viewCarrier.open(environmentData)

						entries.add(Entry(itemController))

						addView(view)

						itemController.viewCarrier.initState(itemData)

						itemController.onIndexChanged(index)

						index++

					}
				)
			}
		}
		//Return
		return postSetItemsJob
	}






	fun close () {
		entries.forEach { entry -> entry.itemController.viewCarrier.close() }
		entries.clear()
		removeAllViews()
		// Cancelling here keeps a posted fill from adding views after teardown.
		postSetItemsJob?.cancel()
		postSetItemsJob = null
	}






	protected abstract fun generateItemController (): ItemController<*>


	abstract inner class ItemController<ViewCarrierType : GenerativeCarrier<View, Item, ViewCarrier.Environment, *>> {

		abstract val viewCarrier: ViewCarrierType

		abstract fun onIndexChanged (index: Int)

	}






	private inner class Entry (
		var itemController: ItemController<*>
	)
}
