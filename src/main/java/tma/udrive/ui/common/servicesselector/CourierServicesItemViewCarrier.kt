/*
 * Base binder for one courier-service tile in the services selector. It inflates the tile once,
 * wires its click area to onServiceClick, and on each state update sets the service icon and shows
 * at most one selection marker. Subclasses supply the marker style and the click handling, and the
 * marker style is read again on every update.
 */
package tma.udrive.ui.common.servicesselector

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.throwables.WrongValue
import tma.udrive.R
import tma.udrive.model.services.CourierService

internal abstract class CourierServicesItemViewCarrier : GenerativeViewCarrier.UnitTransition<ServicesSelectorState.CourierServicesItem>() {

    protected abstract val indicatorAppearance: ServiceSelectorIndicatorAppearance

    /**
     * The listener reads state when the tile is tapped, not when it is inflated, so it reports
     * whichever service is bound at that moment.
     */
    override fun initSubject(): View = inflateView(R.layout.select_services_courier_item)
        .also { view -> view.findViewById<FrameLayout>(R.id.clickableView).setOnClickListener { onServiceClick(state.courierService) } }

    override fun onUpdateState(
        subject: View,
        state: ServicesSelectorState.CourierServicesItem,
        transition: Unit?,
    ): Unit {
        subject.findViewById<ImageView>(R.id.serviceIconView)
            .also { iconView ->
                iconView.setImageResource(when (state.courierService) {
                    CourierService.ROCKET -> R.drawable.courier_service_rocket
                    CourierService.GLOVO -> R.drawable.courier_service_glovo
                    CourierService.OTHER_DELIVERY -> R.drawable.courier_service_other
                    else -> throw WrongValue.Runtime(state.courierService)
                })
            }
        // At most one marker is shown, and neither is shown when the item is not selected; the
        // style picks which one.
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
     * Called with the service of the currently bound state whenever the tile's click area is
     * tapped.
     */
    protected abstract fun onServiceClick(service: CourierService): Unit

}
