/*
 * Wraps a carrier view so callers deal with one selected UserService instead of per-item flags.
 * The init installs a state with every service unselected, and setSelectedService rebuilds the
 * whole state. Each state change the carrier reports is reduced to one service and passed, with
 * the user-interaction flag, to the registered callback.
 */
package tma.udrive.ui.common.servicesselector

import android.content.Context
import android.util.AttributeSet

import ic.android.ui.viewcarrier.CarrierView
import ic.base.kfunctions.DoNothing2
import ic.interfaces.iterable.ext.copyConvert
import ic.interfaces.iterable.ext.findOrNull

import tma.udrive.model.services.CourierService
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService

class ServicesSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CarrierView(
    context = context,
    attrs = attrs,
    defStyleAttr = defStyleAttr,
) {

    /**
     * The carrier owns the current state, and its onStateChanged override is the only route by
     * which changes reach onSelectedServicesChangedAction.
     */
    private val viewCarrier = object : ServicesSelectorViewCarrier() {
        override fun onStateChanged(
            state: ServicesSelectorState,
            isInvokedByUserInteraction: Boolean,
        ) = onSelectedServicesChangedAction(
            getSelectedService(state = state),
            isInvokedByUserInteraction,
        )
    }

    /**
     * Defaults to DoNothing2, so changes reported before a callback is registered are dropped; the
     * Boolean tells whether the change came from user interaction.
     */
    private var onSelectedServicesChangedAction: (UserService?, Boolean) -> Unit = DoNothing2

    fun setOnSelectedServicesChangedAction(action: (UserService?, Boolean) -> Unit) {
        onSelectedServicesChangedAction = action
    }

    /**
     * Runs after both properties above are initialized, so if installing the carrier triggers
     * onStateChanged, the DoNothing2 default is already in place.
     */
    init {
        setViewCarrier(
            viewCarrier,
            ServicesSelectorState(
                driverServices = DriverService.all.copyConvert { service ->
                    ServicesSelectorState.DriverServicesItem(service, false)
                },
                courierServices = CourierService.all.copyConvert { service ->
                    ServicesSelectorState.CourierServicesItem(service, false)
                },
            )
        )
    }

    // A selected driver service takes precedence over a selected courier service
    private fun getSelectedService(state: ServicesSelectorState): UserService? = null
        ?: state.driverServices.findOrNull { it.isSelected }?.driverService
        ?: state.courierServices.findOrNull { it.isSelected }?.courierService

    /**
     * Computed on each read from the carrier's current state, never cached.
     */
    val selectedService: UserService?
        get() = getSelectedService(state = viewCarrier.state)

    fun setTextColorArgb(colorArgb: Int) {
        viewCarrier.setTextColorArgb(colorArgb)
    }

    fun setUserInteractionEnabled(isUserInteractionEnabled: Boolean) {
        viewCarrier.setUserInteractionEnabled(isUserInteractionEnabled)
    }

    fun setIndicatorAppearance(indicatorAppearance: ServiceSelectorIndicatorAppearance) {
        viewCarrier.setIndicatorAppearance(indicatorAppearance)
    }

    /**
     * Marks only items equal to userService. For example, a courier service sets its courier item,
     * and selectedService returns it because no driver item is selected; null leaves every flag
     * false.
     */
    fun setSelectedService(userService: UserService?) {
        viewCarrier.state = ServicesSelectorState(
            driverServices = DriverService.all.copyConvert { service ->
                ServicesSelectorState.DriverServicesItem(service, service == userService)
            },
            courierServices = CourierService.all.copyConvert { service ->
                ServicesSelectorState.CourierServicesItem(service, service == userService)
            }
        )
    }

}
