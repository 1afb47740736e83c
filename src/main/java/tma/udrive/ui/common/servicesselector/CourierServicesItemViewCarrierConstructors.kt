/*
 * Builds a courier tile binder from two lambdas, so callers need no subclass.
 */
package tma.udrive.ui.common.servicesselector

import tma.udrive.model.services.CourierService

internal fun CourierServicesItemViewCarrier(
    onServiceClick: (CourierService) -> Unit,
    getIndicatorAppearance: () -> ServiceSelectorIndicatorAppearance,
): CourierServicesItemViewCarrier = object : CourierServicesItemViewCarrier() {
    // The lambda is called on each state update, so a changed appearance shows up the next time
    // the tile updates.
    override val indicatorAppearance get() = getIndicatorAppearance()
    override fun onServiceClick(service: CourierService): Unit = onServiceClick.invoke(service)
}
