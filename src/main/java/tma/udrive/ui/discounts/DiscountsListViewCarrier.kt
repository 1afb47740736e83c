/*
 * Screen carrier that owns a fixed discounts list and drives the DiscountsListView inside
 * discounts_view. It opens the list on open, pushes the list on every state update and closes it
 * on close. Lookups are nullable, so a layout without the list view is skipped.
 */
package tma.udrive.ui.discounts

import android.view.View

import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.model.toLegacyList

import tma.udrive.R
import tma.udrive.model.discounts.Discount

abstract class DiscountsListViewCarrier(private val discounts: List<Discount>) : GenerativeViewCarrier.UnitState() {

	override fun initSubject() = inflateView(R.layout.discounts_view)

	override fun onOpen(subject: View) {
		subject.findViewById<DiscountsListView?>(R.id.discounts_list_view)?.open()
	}

	override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
		subject.findViewById<DiscountsListView?>(R.id.discounts_list_view)?.setItems(discounts.toLegacyList())
	}

	protected abstract fun goToAuthorization()

	override fun onClose() {
		// The list view is closed before super.onClose() runs.
		subject.findViewById<DiscountsListView?>(R.id.discounts_list_view)?.close()
		super.onClose()
	}

}
