/*
 * Builds a SelectServicesLayoutViewCarrier that forwards the skip request and each
 * selected-service change to the matching lambda passed in.
 */
package tma.udrive.ui.auth.view.android.selectservices

import tma.udrive.model.services.UserService

fun SelectServicesLayoutViewCarrier(
    onSelectedServicesChanged: (UserService?) -> Unit,
    skipSelectServicesStep: () -> Unit,
) =
    object : SelectServicesLayoutViewCarrier() {
        override fun skipSelectServicesStep() = skipSelectServicesStep()

        override fun onSelectedServicesChanged(userService: UserService?) = onSelectedServicesChanged(userService)
    }
