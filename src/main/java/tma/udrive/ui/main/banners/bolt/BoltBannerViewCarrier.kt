/*
 * Controls the Bolt banner view: it inflates the banner layout and fills the inner switch view
 * with a not-active Bolt carrier on every state update. A tap on the banner opens the Bolt driver
 * service. Subclasses supply only the card category and the navigation callback.
 */
package tma.udrive.ui.main.banners.bolt

import android.view.View
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService
import tma.udrive.ui.main.banners.bolt.notactive.NotActiveBoltBannerViewCarrier

abstract class BoltBannerViewCarrier: GenerativeViewCarrier.UnitTransition<UserService>() {

    protected abstract val cardCategory: CardCategory?

    protected abstract fun goToDriverService(driverService: DriverService)

    override fun initSubject() = inflateView(R.layout.main_banners_bolt)

    override fun onUpdateState(subject: View, state: UserService, transition: Unit?) {
        subject.findViewById<CarrierView>(R.id.boltBannerSwitchView)?.setViewCarrier(
            NotActiveBoltBannerViewCarrier()
        )
    }

    override fun onClose() {
        subject.findViewById<CarrierView>(R.id.boltBannerSwitchView)?.close()
        // Clears the tap handler so a closed banner no longer navigates.
        subject.setOnClickListener {}
        super.onClose()
    }

    override fun onOpen(subject: View) {
        subject.setOnClickListener {
            goToDriverService(DriverService.BOLT)
        }
    }

}
