/*
 * Callbacks the presenter uses to move the auth flow and fetch cities.
 */
package tma.udrive.ui.auth.presentation

import tma.udrive.io.cities.CitiesApi

interface AuthPresentationEnvironment {

    fun goNext()

    fun requestSmsCodeAgain()

    fun skipSelectServicesStep()

    val citiesApi: CitiesApi

}
