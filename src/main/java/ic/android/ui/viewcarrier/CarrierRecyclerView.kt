/*
 * A RecyclerView that shows a list of items and builds and updates each item's view through a
 * GenerativeCarrier. Subclasses supply the fixed-size flag, the layout manager, a mapping from
 * item to item type, and a carrier factory for each type. setItems swaps the list and rebinds
 * everything. The adapter turns each item type into an index in a growing type list and uses that
 * index as the view type. onCreateViewHolder maps the index back to a type, generates a carrier
 * and opens its view in a shared environment, and onBindViewHolder hands the item to that
 * carrier's initState.
 */
package ic.android.ui.viewcarrier

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.struct.list.empty.EmptyList
import ic.struct.list.ext.findIndexOrThrowNotExists
import ic.throwables.NotExists

@Deprecated("")
/**A [RecyclerView], that displays [Item]s.
 * Can display items of different view types - after mapping them to [ItemType]s with [getItemType]. **/
abstract class CarrierRecyclerView<Item: Any, ItemType>(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
): RecyclerView(context, attrs, defStyleAttr) {
	
	protected abstract fun isFixedSize(): Boolean
	
	protected abstract fun initLayoutManager(): LayoutManager
	
	protected abstract fun getItemType(item: Item): ItemType
	
	protected abstract fun generateItemViewCarrier(itemType: ItemType): GenerativeCarrier<out View, Item, ViewCarrier.Environment, *>
	
	
	/**
	 * Construction throws ClassCastException unless the context passed in is an Activity instance.
	 */
	private val environmentData = ViewCarrier.Environment(
		activity = context as Activity,
		parentView = this
	)
	
	
	/**
	 * Property initialisers and init blocks run in source order, so isFixedSize and
	 * initLayoutManager are called before itemsValue, itemTypes and the adapter exist. Overrides
	 * must not touch them or any subclass field.
	 */
	init {
		setHasFixedSize(isFixedSize())
		layoutManager = initLayoutManager()
	}
	
	
	private var itemsValue: List<Item> = EmptyList
	
	/**The list of items, shown in this view. **/
	protected val items: List<Item>
		get() = itemsValue
	
	/**Replaces the shown items and notifies [adapter] of the change. **/
	fun setItems(items: List<Item>) {
		itemsValue = items
		// The adapter is assigned in the second init block, so it is non-null once construction
		// ends. No diffing is done: every visible row is rebound.
		adapter!!.notifyDataSetChanged()
	}
	
	
	/**
	 * This list only grows. The position of a type in it is the view type id the adapter reports,
	 * so ids stay stable for the life of this view.
	 */
	private val itemTypes: EditableList<ItemType> = ArrayEditableList()
	
	
	init {
		adapter = object: Adapter<CarrierViewHolder<Item>>() {
			
			override fun getItemCount() = itemsValue.length
			
			override fun getItemViewType(position: Int): Int {
				val itemType = this@CarrierRecyclerView.getItemType(itemsValue[position])
				// Lookup is a linear search by ==. For item types A, B, A in that order, A is
				// appended and gets 0, B gets 1, and the second A finds 0, so ItemType needs a
				// meaningful equals.
				val index: Int = try {
					itemTypes.findIndexOrThrowNotExists { it == itemType }
				} catch (_: NotExists) {
					itemTypes.add(itemType)
					itemTypes.length - 1
				}
				return index
			}
			
			override fun onCreateViewHolder(parent: ViewGroup, itemTypeIndex: Int): CarrierViewHolder<Item> {
				// itemTypeIndex is always a value that getItemViewType returned, so the lookup is
				// in range.
				val itemViewCarrier = generateItemViewCarrier(itemTypes[itemTypeIndex])
				val itemView = itemViewCarrier.open(environmentData)
				return CarrierViewHolder(itemViewCarrier, itemView)
			}
			
			override fun onBindViewHolder(holder: CarrierViewHolder<Item>, position: Int) {
				// Bind calls this each time, including when a recycled holder is reused for
				// another item, so the carrier's initState must fully reset its view.
				holder.viewCarrier.initState(itemsValue[position])
			}
		}
	}
	
	
	/**Specific [RecyclerView.ViewHolder] type for this view - contains the [View] and its controlling [GenerativeCarrier]. **/
	private class CarrierViewHolder<Item: Any>(
		val viewCarrier: GenerativeCarrier<out View, Item, ViewCarrier.Environment, *>,
		itemView: View
	): RecyclerView.ViewHolder(itemView)
	
	
	
	
	/**A [CarrierRecyclerView], that scrolls content vertically, in a column. **/
	abstract class Vertical<Item: Any, ItemType>(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
	): CarrierRecyclerView<Item, ItemType>(context, attrs, defStyleAttr) {
		
		/**
		 * The layout manager is vertical and not reversed, so the first item is at the top.
		 */
		override fun initLayoutManager(): LinearLayoutManager {
			return LinearLayoutManager(
				context,
				LinearLayoutManager.VERTICAL,
				false
			)
		}
		
		
		
		abstract class NoTypes<Item: Any>(
			context: Context,
			attrs: AttributeSet? = null,
			defStyleAttr: Int = 0
		): CarrierRecyclerView.Vertical<Item, Unit>(context, attrs, defStyleAttr) {
			
			/**
			 * Returning Unit gives every item the same type, so all rows share view type 0 and one
			 * carrier factory call per holder.
			 */
			override fun getItemType(item: Item) {}
			
		}
		
	}
	
	
	
	
	abstract class NoTypes<Item: Any>(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
	): CarrierRecyclerView<Item, Unit>(context, attrs, defStyleAttr) {
		
		/**
		 * As in Vertical.NoTypes, every item maps to Unit and therefore to view type 0.
		 */
		override fun getItemType(item: Item) {}
		
	}
	
	
}
