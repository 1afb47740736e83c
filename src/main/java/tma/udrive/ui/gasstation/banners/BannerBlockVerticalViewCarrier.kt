/*
 * Shows a gas station's banners as a vertical list inside the inflated layout. initSubject
 * inflates it and keeps it in view, and each state update sorts the station's banners by weight,
 * highest first, and hands them, with the activity's layout inflater and the image API, to a
 * BannerVerticalAdapter that fills the LinearLayout. Closing removes every child view from that
 * layout.
 */
package tma.udrive.ui.gasstation.banners

import android.view.View
import android.widget.LinearLayout

import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.newlogic.adapters.BannerVerticalAdapter

abstract class BannerBlockVerticalViewCarrier: GenerativeViewCarrier.UnitState() {
    protected lateinit var view: View
    private var itemsSize: Int = 1

    protected abstract val gasStation: GasStationPartner
    protected abstract val imageApi: AndroidImageApi
    protected abstract fun goToAuthorization()

    init {
        gasStation.banners?.apply {
            itemsSize = this.size
        }
    }

    override fun initSubject(): View {
        view = inflateView(R.layout.gas_station_banners_vertical)
        return view
    }


    override fun onUpdateState(
        subject: View,
        state: Unit,
        transition: Unit?
    ) {
        // gasStation is read again on each update, and the sort is stable: weights 1, 5, 3 give 5,
        // 3, 1, and equal weights keep their original order.
        val banners = gasStation.banners?.sortedByDescending { it.weight }
        // With no banners the method returns without touching the layout, so rows from an earlier
        // update stay in place.
        if (banners == null || banners.isEmpty()) return
        val linearLayout = subject.findViewById<LinearLayout>(R.id.linearLayout)
        BannerVerticalAdapter(
            linearLayout, banners, activity.layoutInflater, imageApi
        ).notifyDataSetChanged()
    }

    override fun onClose() {
        subject.findViewById<LinearLayout>(R.id.linearLayout).removeAllViews()
    }
}
