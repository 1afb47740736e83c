/*
 * Callbacks the auth screen raises for field edits, moving to the next step, resending the SMS
 * code, skipping service selection and opening the city picker; AuthViewEnvironmentConstructors.kt
 * builds one from a presenter.
 */
package tma.udrive.ui.auth.view

import tma.udrive.model.City
import tma.udrive.model.services.UserService

interface AuthViewEnvironment {
    fun onPhoneNumberValueChanged(phoneNumberValue: String)
    fun onSmsCodeValueChanged(smsCodeValue: String)
    fun onFirstNameValueChanged(firstNameValue: String)
    fun onLastNameValueChanged(lastNameValue: String)
    fun goNext()
    fun requestSmsCodeAgain()
    fun skipSelectServicesStep()
    fun openCitySelector(selectedCity: City?)

    fun onSelectedServicesChanged(userService: UserService?)
}
