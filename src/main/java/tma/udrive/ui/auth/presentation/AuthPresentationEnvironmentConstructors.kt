/*
 * Builds an AuthPresentationEnvironment that passes each navigation call straight to the given
 * AuthFlowController and exposes the given CitiesApi. The function is named after the interface,
 * so it reads like a constructor.
 */
package tma.udrive.ui.auth.presentation

import tma.udrive.io.cities.CitiesApi
import tma.udrive.ui.auth.flow.AuthFlowController

internal fun AuthPresentationEnvironment(
    flowController: AuthFlowController,
    citiesApi: CitiesApi
): AuthPresentationEnvironment = object : AuthPresentationEnvironment {

    override fun goNext() {
        flowController.goNext()
    }

    override fun requestSmsCodeAgain() {
        flowController.requestSmsCodeAgain()
    }

    override fun skipSelectServicesStep() {
        flowController.skipSelectServicesStep()
    }

    // Stored once at construction, so every read returns the same CitiesApi instance.
    override val citiesApi = citiesApi

}
