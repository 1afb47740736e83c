/*
 * Immutable steps of the sign-in and registration flow, in the order their fields build up. Each
 * later step carries forward what earlier steps collected, with tokens first appearing at
 * EnterPersonalData. Fields ending in Value are the inputs still being edited at that step.
 */
package tma.udrive.ui.auth.presentation

import tma.udrive.model.City
import tma.udrive.model.services.UserService

sealed class AuthPresentationState {

    class EnterPhoneNumber(
        val phoneNumberValue: String
    ) : AuthPresentationState()

    class EnterSmsCode(
        val phoneNumber: String,
        val smsCodeValue: String
    ) : AuthPresentationState()

    class EnterPersonalData(
        val refreshToken: String,
        val accessToken: String,
        val phoneNumber: String,
        val firstNameValue: String,
        val lastNameValue: String
    ) : AuthPresentationState()

    /**
     * cityValue may be null until the user picks a city, but SelectServices requires a non-null
     * city.
     */
    class EnterCity(
        val refreshToken: String,
        val accessToken: String,
        val phoneNumber: String,
        val firstName: String,
        val lastName: String,
        val cityValue: City?
    ) : AuthPresentationState()

    /**
     * A null userService means no service has been chosen yet.
     */
    class SelectServices(
        val refreshToken: String,
        val accessToken: String,
        val phoneNumber: String,
        val firstName: String,
        val lastName: String,
        val city: City,
        val userService: UserService?
    ) : AuthPresentationState()

}
