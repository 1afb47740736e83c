/*
 * Courier tile binder that takes its marker style from the owning list view and passes taps to the
 * given callback.
 */
package tma.udrive.ui.common.servicesselector

import tma.udrive.model.services.CourierService

internal class CourierServicesListItemCarrier(
    private val onClick: (CourierService) -> Unit,
    private val listView: CourierServicesListView,
) : CourierServicesItemViewCarrier() {
    /**
     * Reads the list's current value each time, so it stays in step with the setter there.
     */
    override val indicatorAppearance get() = listView.indicatorAppearance
    override fun onServiceClick(service: CourierService): Unit = onClick(service)
}
