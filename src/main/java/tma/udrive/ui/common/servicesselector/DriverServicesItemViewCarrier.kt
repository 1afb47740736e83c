/*
 * Base binder for one ride-service tile in the services selector. It inflates the tile once, wires
 * its click area to onServiceClick, and on each update sets the service icon and shows at most one
 * selection marker. The marker style comes from the subclass and is read again on every update,
 * while taps report the service that is bound at the time of the tap.
 */
package tma.udrive.ui.common.servicesselector

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.throwables.WrongValue
import tma.udrive.R
import tma.udrive.model.services.DriverService

internal abstract class DriverServicesItemViewCarrier : GenerativeViewCarrier.UnitTransition<ServicesSelectorState.DriverServicesItem>() {

    protected abstract val indicatorAppearance: ServiceSelectorIndicatorAppearance

    /**
     * The click listener reads state lazily, so a rebound tile reports its new service.
     */
    override fun initSubject(): View = inflateView(R.layout.select_services_driver_item)
        .also { view -> view.findViewById<FrameLayout>(R.id.clickableView).setOnClickListener { onServiceClick(state.driverService) } }

    override fun onUpdateState(
        subject: View,
        state: ServicesSelectorState.DriverServicesItem,
        transition: Unit?,
    ): Unit {
        subject.findViewById<ImageView>(R.id.serviceIconView)
            .also { iconView ->
                iconView.setImageResource(when (state.driverService) {
                    DriverService.BOLT -> R.drawable.driver_service_bolt
                    DriverService.UBER -> R.drawable.driver_service_uber
                    DriverService.UKLON -> R.drawable.drive_service_other_1
                    DriverService.OTHER_TAXI -> R.drawable.driver_service_other
                    else -> throw WrongValue.Runtime(state.driverService)
                })
            }
        // The yellow and red markers are mutually exclusive, and both are hidden when the item is
        // not selected.
        subject.findViewById<ImageView>(R.id.selectedIndicatorWithYellowCheckmark).visibility = when {
            state.isSelected && indicatorAppearance == ServiceSelectorIndicatorAppearance.YellowCheckmark -> View.VISIBLE
            else -> View.GONE
        }
        subject.findViewById<ImageView>(R.id.selectedIndicatorWithRedCross).visibility = when {
            state.isSelected && indicatorAppearance == ServiceSelectorIndicatorAppearance.RedCross -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Receives the service of the currently bound state whenever the tile's click area is tapped.
     */
    protected abstract fun onServiceClick(service: DriverService): Unit

}
