/*
 * Snapshot of the selector: every driver service and every courier service, each paired with a
 * flag telling whether it is selected.
 */
package tma.udrive.ui.common.servicesselector

import ic.struct.list.List

import tma.udrive.model.services.CourierService
import tma.udrive.model.services.DriverService

class ServicesSelectorState(
    val driverServices: List<DriverServicesItem>,
    val courierServices: List<CourierServicesItem>,
) {

    class DriverServicesItem(
        val driverService: DriverService,
        val isSelected: Boolean,
    )

    class CourierServicesItem(
        val courierService: CourierService,
        val isSelected: Boolean,
    )

}
