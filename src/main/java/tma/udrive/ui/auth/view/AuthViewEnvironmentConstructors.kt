/*
 * Adapts an AuthPresenter to AuthViewEnvironment. All callbacks except city selection pass their
 * argument unchanged to a presenter method. City selection goes to the supplied lambda instead.
 */
package tma.udrive.ui.auth.view

import tma.udrive.model.City
import tma.udrive.model.services.UserService
import tma.udrive.ui.auth.presentation.AuthPresenter

/**
 * Factory function named after the interface, so call sites read like a constructor; each call
 * returns a new anonymous object that captures both arguments.
 */
fun AuthViewEnvironment(
    presenter: AuthPresenter,
    openCitySelector: (City?) -> Unit
): AuthViewEnvironment = object : AuthViewEnvironment {
    override fun onPhoneNumberValueChanged(phoneNumberValue: String) {
        presenter.notifyPhoneNumberValueChanged(phoneNumberValue)
    }

    override fun onSmsCodeValueChanged(smsCodeValue: String) {
        presenter.notifySmsCodeValueChanged(smsCodeValue)
    }

    override fun onFirstNameValueChanged(firstNameValue: String) {
        presenter.notifyFirstNameValueChanged(firstNameValue)
    }

    override fun onLastNameValueChanged(lastNameValue: String) {
        presenter.notifyLastNameValueChanged(lastNameValue)
    }

    override fun goNext() {
        presenter.goNext()
    }

    override fun requestSmsCodeAgain() {
        presenter.requestSmsCodeAgain()
    }

    override fun skipSelectServicesStep() {
        presenter.skipSelectServicesStep()
    }

    // City picking bypasses the presenter entirely: the caller's lambda gets the current city, or
    // null, and decides how the selector opens.
    override fun openCitySelector(selectedCity: City?) {
        openCitySelector.invoke(selectedCity)
    }

    override fun onSelectedServicesChanged(userService: UserService?) {
        presenter.notifySelectedServicesChanged(userService)
    }
}
