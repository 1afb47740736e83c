/*
 * Shows a list of items in a deprecated LinearLayout, each item through a controller that wraps a
 * view carrier. Controllers come from a recycler keyed by item: seizing a controller resumes its
 * carrier, releasing it pauses the carrier and closing it closes the carrier. open sets the
 * controller generator. setItems then rebuilds the children at once, while postSetItems adds one
 * child per posted loop step. close clears the views, the pending job, the items and the recycler.
 */
package ic.android.ui.view.deprecated.rll

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import ic.android.ui.view.linear.LinearLayout
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.util.handler.postLoop
import ic.base.kfunctions.DoNothing
import ic.interfaces.cancelable.Cancelable
import ic.interfaces.getter.Getter
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.ext.forEachIndexed
import ic.throwables.Break
import ic.util.recycler.Recycler

@Deprecated("Use ListController")
open class RecyclerLinearLayout<Item : Any> @JvmOverloads constructor(
		context: Context,

		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0,

		) : LinearLayout(
		context,
		attrs,
		defStyleAttr)
{

		private inner class Entry(var itemController: ItemController<*>)

	/**
	 * Built during construction, and the cast throws unless the context is an Activity.
	 */
	private val itemViewCarrierEnvironment =
		ViewCarrier.Environment(
				(getContext() as Activity),
				this as ViewGroup)

	private var postSetItemsJob: Cancelable? = null

	private var itemsField: List<Item>? = null

	private val recycler = object : Recycler<Item, ItemController<*>>() {

		override fun generateValue(): RecyclerLinearLayout<Item>.ItemController<*> =
				itemControllerGenerator.get()

		override fun onSeize(
				key: Item,
				value: ItemController<*>)
		{
			value.viewCarrier.resume()
		}

		override fun onRelease(value: ItemController<*>)
		{
			value.viewCarrier.pause()
		}

		override fun onClose(value: ItemController<*>)
		{
			value.viewCarrier.close()
		}
	}

		/**
		 * Throws if read before any items are set or after close.
		 */
		protected val items get() = itemsField!!

		/**
		 * Wraps a ready carrier in an ItemController and forwards onIndexChanged to the given
		 * lambda, with the controller as receiver.
		 */
		fun <ItemViewCarrier : GenerativeCarrier<View, Item, ViewCarrier.Environment, *>> ItemController(
				viewCarrier: ItemViewCarrier,
				onIndexChanged: ItemController<ItemViewCarrier>.(Int) -> Unit = { }
		) = object : ItemController<ItemViewCarrier>() {

			override fun initItemViewCarrier() = viewCarrier

			override fun onIndexChanged(index: Int) {
				onIndexChanged.invoke(this, index)
			}
		}

		/**
		 * Must be set through open before any items are set, because the recycler's generateValue
		 * reads it.
		 */
		lateinit var itemControllerGenerator: Getter<ItemController<*>>

		fun open(generateItemController: Getter<ItemController<*>>) {
			itemControllerGenerator = generateItemController
		}

		open fun setItems(items: List<Item>) {
			// Cancels any pending posted build so that it cannot add views after this rebuild.
			postSetItemsJob?.cancel()
			itemsField = items
			removeAllViews()
			// Views are detached before the controllers are recycled, so the controllers handed
			// back below can be added again.
			recycler.recycleAll()
			// A Break thrown during the loop ends the build early and keeps the items added so
			// far.
			try {
				items.forEachIndexed { index: Int, item: Item ->
					val itemController = recycler.get(item)
					this.addView(itemController.view)
					itemController.viewCarrier.initState(item)
					itemController.onIndexChanged(index)
				}
			} catch (exception: Break) {}
		}

		fun updateAllItems() {
			// Rebuilds from the current items and does nothing if none are set.
			itemsField?.let(::setItems)
		}

		fun postSetItems(
				items: List<Item>,
				delayMs: Long = 256,
				onFinish: () -> Unit = DoNothing

		): Cancelable? {

			postSetItemsJob?.cancel()
			itemsField = items
			removeAllViews()
			recycler.recycleAll()

			// An empty list posts nothing and returns null, so onFinish is never called in that
			// case.
			return items.takeUnless { it.isEmpty }?.let {
				// Each loop step adds one item; Break ends the loop after the last one
				var index = 0
				postLoop(
						delayMs = delayMs,

						onFinish = {
							postSetItemsJob = null
							onFinish()
						},

						action = {
							if (index >= items.length) throw Break
							val item = items.get(index)
							val itemController = recycler.get(item)
							this.addView(itemController.view)
							itemController.viewCarrier.initState(item)
							itemController.onIndexChanged(index)
							index++
						})
			}

			.also {
				// Kept so that a later setItems, postSetItems or close can cancel it.
				postSetItemsJob = it
			}
		}

		open fun close() {
			removeAllViews()
			postSetItemsJob?.cancel()
			postSetItemsJob = null
			itemsField = null
			recycler.close()
		}

		abstract inner class ItemController<
				ItemViewCarrier : GenerativeCarrier<
						View,
						Item,
						ViewCarrier.Environment,
						*
						>
				>
		{
			abstract protected fun initItemViewCarrier(): ItemViewCarrier

			var index: Int = 0
				internal set(value) {
					field = value
					onIndexChanged(value)
				}

				@CallSuper
				open fun onIndexChanged(index: Int) { }

			/**
			 * The carrier is created and opened when the controller is constructed, so each
			 * controller builds its view once, in the layout's environment.
			 */
			val viewCarrier = initItemViewCarrier()

			val view: View = viewCarrier.open(itemViewCarrierEnvironment)

		} // class ItemController
	}
