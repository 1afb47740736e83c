/*
 * Builds a ride tile binder from a click lambda and an appearance lambda, without a named
 * subclass.
 */
package tma.udrive.ui.common.servicesselector

import tma.udrive.model.services.DriverService

internal fun DriverServicesItemViewCarrier(
    onServiceClick: (DriverService) -> Unit,
    getIndicatorAppearance: () -> ServiceSelectorIndicatorAppearance,
): DriverServicesItemViewCarrier = object : DriverServicesItemViewCarrier() {
    // Evaluated on each update, so style changes made through the lambda's source are picked up on
    // the next redraw.
    override val indicatorAppearance get() = getIndicatorAppearance()
    override fun onServiceClick(service: DriverService): Unit = onServiceClick.invoke(service)
}
