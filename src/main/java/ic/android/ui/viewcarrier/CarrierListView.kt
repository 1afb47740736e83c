/*
 * Presents items in a ListView through a BaseAdapter whose rows are views opened from carriers
 * made by generateItemViewCarrier. viewCarriers maps each row view to its carrier, so a row the
 * list hands back for reuse is refilled by initState on that carrier and not rebuilt. The adapter
 * reads the items field on each call, so a later setItems only has to notify it.
 */
package ic.android.ui.viewcarrier

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView

import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap

@kotlin.Deprecated("")
abstract class CarrierListView<Item: Any> @JvmOverloads constructor (

	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0

) : ListView (context, attrs, defStyleAttr) {


	private var items: List<Item>? = null
	private val environmentData = ViewCarrier.Environment(
		activity = context as Activity,
		parentView = this
	)
	/**
	 * An entry is added only when a new carrier is created, keyed by the view its open returned.
	 */
	private val viewCarriers: EditableMap<View, GenerativeCarrier<View, Item, ViewCarrier.Environment, *>> = HashMap()





	fun setItems (items: List<Item>, toAnimate: Boolean) {
		this.items = items
		when {
			// Keeps the current adapter and only notifies it, so rows refresh in place; if no
			// adapter is set, nothing happens.
			toAnimate -> (adapter as BaseAdapter?)?.notifyDataSetChanged()
			else -> {
				adapter = object : BaseAdapter() {

					override fun getCount () = this@CarrierListView.items!!.length

					override fun getItem (position: Int) = this@CarrierListView.items!![position]

					override fun getItemId (position: Int) = position.toLong()

					override fun getView (position: Int, convertView: View?, parent: ViewGroup?): View {

						val itemData = this@CarrierListView.items!![position]

						// A null convertView means there is no row to reuse, so a new carrier is
						// opened and its view registered.
						convertView ?: run {
							val newCarrier = generateItemViewCarrier()

							val newConvertView = newCarrier.open(environmentData)

							newCarrier.initState(itemData)

							viewCarriers.set(newConvertView, newCarrier)

							return newConvertView
						}

						val carrier = viewCarriers.get(convertView)!!

						carrier.initState(itemData)

						return convertView
					}

				}
			}
		}
	}

	/**
	 * The first call, while items is still null, installs a new adapter; later calls only notify
	 * it.
	 */
	fun setItems (items: List<Item>) = setItems(items, this.items != null)





	protected abstract fun generateItemViewCarrier (): GenerativeCarrier<View, Item, ViewCarrier.Environment, *>






}
