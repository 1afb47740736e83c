/*
 * Ride tile binder that follows the owning list view's marker style and forwards taps to a
 * callback.
 */
package tma.udrive.ui.common.servicesselector

import tma.udrive.model.services.DriverService

internal class DriverServicesListItemCarrier(
    private val onClick: (DriverService) -> Unit,
    private val listView: DriverServicesListView,
) : DriverServicesItemViewCarrier() {
    /**
     * Read live from the list, so the setter's updateAllItems redraw uses the new value.
     */
    override val indicatorAppearance get() = listView.indicatorAppearance
    override fun onServiceClick(service: DriverService): Unit = onClick(service)
}
