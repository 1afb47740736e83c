/*
 * Shows a gas station's banners through a BannersListView. initSubject inflates the layout and
 * initialises the list with the image API, so that happens before any update sets items. Each
 * update pushes the banners as a legacy list, or closes the list when there are none, and onClose
 * closes it too. Each lookup is a nullable cast, so a layout without the list view turns these
 * calls into no-ops.
 */
package tma.udrive.ui.gasstation.banners

import android.view.View

import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.model.toLegacyList

import tma.udrive.R
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.partners.gasstation.GasStationPartner

abstract class BannerBlockViewCarrier: GenerativeViewCarrier.UnitState() {

    protected abstract val imageApi: AndroidImageApi

    protected abstract val gasStation: GasStationPartner

    protected abstract fun goToAuthorization()

    override fun initSubject(): View {
        val view = inflateView(R.layout.gas_station_banners)
        (view.findViewById(R.id.banners_list_view) as BannersListView?)?.init(imageApi)
        return view
    }

    override fun onUpdateState(
        subject: View,
        state: Unit,
        transition: Unit?
    ) {
        // Unlike the vertical block, the banners are not sorted and keep the order the station
        // gives.
        val banners = gasStation.banners
        // A null or empty list closes the list view instead of setting an empty item list.
        if (banners == null || banners.isEmpty()) {
            (subject.findViewById(R.id.banners_list_view) as BannersListView?)?.close()
        } else {
            (subject.findViewById(R.id.banners_list_view) as BannersListView?)?.setItems(
                banners.toLegacyList()
            )
        }
    }

    override fun onClose() {
        (subject.findViewById(R.id.banners_list_view) as BannersListView?)?.close()
    }

}
