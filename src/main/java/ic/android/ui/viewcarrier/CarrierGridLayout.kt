/*
 * Lays items out as a vertical stack of horizontal rows, each holding up to getColumnsCount() item
 * views opened from carriers made by generateItemViewCarrier. setItems first closes every carrier
 * it made before and removes all child views, then builds rows in item order. close does the same
 * teardown and drops the items. The entries list keeps each open carrier until one of these two
 * calls closes it.
 */
package ic.android.ui.viewcarrier

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.ext.forEachIndexed

@kotlin.Deprecated("Use RecyclingGridLayout")
abstract class CarrierGridLayout<Item: Any> @JvmOverloads constructor (

	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0

) : LinearLayout (context, attrs, defStyleAttr) {


	private val entries = mutableListOf<Entry>()
	private var items: List<Item>? = null


	init {
		orientation = VERTICAL
		clipChildren = false
		clipToPadding = false
	}





	fun setItems (items: List<Item>) {
		this.items = items
		//Recycle outdated entries
		entries.forEach { entry -> entry.carrier.close() }
		entries.clear()
		//Clear views hierarchy
		removeAllViews()
		//Process new items
		when {
			items.isEmpty -> { }
			else -> {
				// This value is the divisor below, so it must be above zero; with 3 columns and 7
				// items, indices 0, 3 and 6 start rows, giving rows of 3, 3 and 1.
				val columnsCount = getColumnsCount()
				var rowView: LinearLayout? = null
				//Generate and insert new entries in views hierarchy
				items.forEachIndexed { index, itemData ->

					if (index % columnsCount == 0) {
						//Attach the filled row before starting a new one
						rowView?.let { filledRowView ->
							addView(filledRowView, LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
							))
						}
						// A row is attached only when the next row starts, so the final row is
						// still detached after the loop and is attached below.
						rowView = LinearLayout(context).apply {
							clipChildren = false
							clipToPadding = false
							orientation = HORIZONTAL
						}
					}

					rowView!!.run {

						val carrier = generateItemViewCarrier()

						// The carrier gets the row as its parent view, not this layout, and the
						// cast throws if the context is not an Activity.
						val wrapperView = carrier.open(ViewCarrier.Environment(
							activity = context as Activity,
							parentView = this
						))

						entries.add(Entry(carrier, itemData!!))

						addView(wrapperView)

						carrier.initState(itemData)
					}

				}
				//Add padding views to last row
				val lastRowView = rowView!!
				if (lastRowView.childCount > 0) {
					// Pads the last row with Space views that copy the first cell's layout params,
					// so with 7 items in 3 columns two spaces are added and the last row has as
					// many children as the full rows.
					while (lastRowView.childCount < columnsCount) {
						lastRowView.addView(
							Space(context),
							lastRowView.getChildAt(0).layoutParams
						)
					}
					addView(lastRowView, LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
					))
				}
			}
		}
	}





	/**
	 * After this the layout stays empty until setItems is called again.
	 */
	fun close () {
		entries.forEach { entry -> entry.carrier.close() }
		entries.clear()
		removeAllViews()
		items = null
	}





	protected abstract fun generateItemViewCarrier (): GenerativeCarrier<View, Item, ViewCarrier.Environment, *>

	protected abstract fun getColumnsCount (): Int





	private class Entry (
		var carrier: GenerativeCarrier<View, *, ViewCarrier.Environment, *>,
		var item: Any
	)




}
