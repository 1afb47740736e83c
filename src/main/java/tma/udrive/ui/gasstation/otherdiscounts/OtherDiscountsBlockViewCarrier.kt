/*
 * Builds the gas station's other-discounts block: it inflates the block layout, and on each state
 * update closes and re-opens the embedded OtherDiscountsListView, then feeds it the station's
 * additional discounts. The card category and station are read through abstract properties at the
 * time of each update, and onClose closes the list before the base class closes.
 */
package tma.udrive.ui.gasstation.otherdiscounts

import android.view.View
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.struct.list.BaseList
import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.model.partners.gasstation.GasStationPartnerDiscount

abstract class OtherDiscountsBlockViewCarrier: GenerativeViewCarrier.UnitState() {

    protected abstract val cardCategory: CardCategory
    protected abstract val gasStation: GasStationPartner
    protected abstract fun goToAuthorization()

    override fun initSubject(): View =
        inflateView(R.layout.gas_station_other)

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {

        // The list is closed first, so each update starts from a closed list before init opens it
        // again.
        subject.findViewById<OtherDiscountsListView>(R.id.otherDiscountsListView)?.close()

        subject.findViewById<OtherDiscountsListView>(R.id.otherDiscountsListView)
            ?.init { cardCategory }

        // With a null or empty list, setItems is skipped, so nothing is passed to the list view on
        // that update.
        gasStation.additionalDiscounts
            ?.takeIf { discounts -> discounts.isNotEmpty() }
            ?.let { discounts ->
                subject.findViewById<OtherDiscountsListView>(R.id.otherDiscountsListView)?.let { listView ->
                    // Wraps a snapshot array of the discounts as a list
                    val dataHolder = discounts.toTypedArray()
                    listView.setItems(
                        object : BaseList<GasStationPartnerDiscount>() {
                            override val length: Int get() = dataHolder.size
                            override fun implementGet(index: Int) = dataHolder[index]
                            @Suppress("UNCHECKED_CAST")
                            override fun toUntypedArray() = dataHolder as Array<Any?>
                        }
                    )
                }
            }
    }

    override fun onClose() {
        subject.findViewById<OtherDiscountsListView>(R.id.otherDiscountsListView)?.close()
        super.onClose()
    }

}
