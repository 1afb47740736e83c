/*
 * Fills this FrameLayout with a ViewPager2 whose adapter builds each page through a view carrier.
 * Subclasses map items to types; the adapter stores each new type in itemTypes and uses its index
 * as the RecyclerView view type. When a holder is created, the index is turned back into a type to
 * generate a carrier, whose opened view becomes the page. Binding passes the item to initState. A
 * page callback forwards scroll offsets to PageViewCarrier pages and reports selections to the
 * stored action.
 */
package ic.android.ui.view.viewpager2

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import ic.android.ui.viewcarrier.PageViewCarrier
import ic.android.ui.viewcarrier.ViewCarrier
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.struct.list.empty.EmptyList
import ic.struct.list.ext.findIndexOrThrowNotExists
import ic.throwables.NotExists

abstract class CarrierViewPager2 <Item: Any, ItemType: Any?> @JvmOverloads constructor (
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

	/**
	 * Called once per new view holder with the type found at its view type index; the carrier's
	 * item type is then cast to Item.
	 */
	protected abstract fun generateItemViewCarrier (itemType: ItemType): GenerativeCarrier<out View, out Item, ViewCarrier.Environment, *>

	protected abstract fun getItemType (item: Item): ItemType

	/**
	 * The context must be an Activity, or this cast throws during construction.
	 */
	private val environment = ViewCarrier.Environment(
		context as Activity,
		this
	)

	val asViewPager2: ViewPager2

	@Suppress("UNCHECKED_CAST")
	private var itemsValue: List<Item> = EmptyList as List<Item>

	/**
	 * Only grows: each unseen type gets the next index, so view type numbers stay the same across
	 * setItems calls.
	 */
	private val itemTypes: EditableList<ItemType> = ArrayEditableList()

	init {
		asViewPager2 = ViewPager2(context).apply {
			offscreenPageLimit = 1
			clipChildren = false
			clipToPadding = false
			(getChildAt(0) as RecyclerView).apply {
				clipChildren = false
				clipToPadding = false
			}
		}
		addView(asViewPager2, FrameLayout.LayoutParams(-1, -1))
		asViewPager2.adapter = object : RecyclerView.Adapter<CarrierViewHolder<Item>>() {
			override fun getItemCount () = itemsValue.length
			// Types are compared with ==. For example, types A, B, A give indices 0, 1, 0, and B
			// is added on first sight.
			override fun getItemViewType (position: Int): Int {
				val itemType = getItemType(itemsValue[position])
				return try {
					itemTypes.findIndexOrThrowNotExists { it == itemType }
				} catch (notExists: NotExists) {
					itemTypes.add(itemType)
					itemTypes.length - 1
				}
			}
			override fun onCreateViewHolder (parent: ViewGroup, itemTypeIndex: Int): CarrierViewHolder<Item> {
				val itemViewCarrier = generateItemViewCarrier(itemTypes[itemTypeIndex])
				@Suppress("UNCHECKED_CAST")
				return CarrierViewHolder(
					viewCarrier = itemViewCarrier as GenerativeCarrier<out View, Item, ViewCarrier.Environment, *>,
					itemView = itemViewCarrier.open(environment).apply {
						layoutParams = FrameLayout.LayoutParams(-1, -1)
					}
				)
			}
			// A recycled holder keeps its carrier and view, and only initState runs with the new
			// item.
			override fun onBindViewHolder (holder: CarrierViewHolder<Item>, position: Int) {
				holder.viewCarrier.initState(itemsValue[position])
			}
		}
		asViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			private fun onPageScroll (pager: CarrierViewPager2<Item, ItemType>, i: Int, f: Float) {
				// Neighbouring positions may fall outside the list or have no attached holder, and
				// both cases are skipped.
				if (i < 0) return
				if (i >= pager.asViewPager2.adapter!!.itemCount) return
				val viewHolder = ((pager.asViewPager2).getChildAt(0) as RecyclerView)
					.findViewHolderForAdapterPosition(i)
					as CarrierViewHolder<*>?
					?: return
				val viewCarrier = viewHolder.viewCarrier
				if (viewCarrier is PageViewCarrier) viewCarrier.onPageScroll(f)
			}
			// Passes the scroll offset to the previous, current and next pages
			override fun onPageScrolled (position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				// For example, position 2 with offset 0.25 gives page 1 −1.25, page 2 −0.25 and
				// page 3 0.75.
				onPageScroll(this@CarrierViewPager2, position - 1, -positionOffset - 1f)
				onPageScroll(this@CarrierViewPager2, position, -positionOffset)
				onPageScroll(this@CarrierViewPager2, position + 1, -positionOffset + 1f)
			}
			override fun onPageSelected (position: Int) {
				// Does nothing until an action is set; the item comes from the current list.
				onCurrentItemChangedAction?.invoke(position, getItems()[position])
			}
		})
	}

	protected fun getItems () = itemsValue

	/**
	 * Every call rebinds all pages, and itemTypes is kept.
	 */
	fun setItems (items: List<Item>) {
		itemsValue = items
		asViewPager2.adapter!!.notifyDataSetChanged()
	}

	fun updateItems () = setItems(getItems())

	val itemsCount get() = itemsValue.length

	fun setCurrentItemIndex (index: Int, toAnimate: Boolean) =
		asViewPager2.setCurrentItem(index, toAnimate)

	var currentItemIndex: Int
		get () = asViewPager2.currentItem
		set (it) = setCurrentItemIndex(it, toAnimate = true)

	val currentItem get () = getItems()[currentItemIndex]

	private var onCurrentItemChangedAction: ((position: Int, Item) -> Unit)? = null

	fun setOnCurrentItemChangedAction (
		toCallAtOnce: Boolean = false,
		onCurrentItemChangedAction: (position: Int, Item) -> Unit
	) {
		this.onCurrentItemChangedAction = onCurrentItemChangedAction
		if (toCallAtOnce) onCurrentItemChangedAction(currentItemIndex, currentItem)
	}

	private class CarrierViewHolder <Item: Any> (
		val viewCarrier: GenerativeCarrier<out View, Item, ViewCarrier.Environment, *>,
		itemView: View
	): RecyclerView.ViewHolder(itemView)

	@Suppress("UNCHECKED_CAST")
	fun close () { currentItemIndex = 0; setItems(EmptyList as List<Item>) }

	abstract class NoTypes <Item: Any> @JvmOverloads constructor (
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
	): CarrierViewPager2<Item, Any?>(context, attrs, defStyleAttr) {
		/**
		 * Every item maps to Unit, so all pages share view type 0.
		 */
		override fun getItemType (item: Item) {}
	}

}
