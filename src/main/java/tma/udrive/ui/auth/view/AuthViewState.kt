/*
 * Models each auth step as an immutable value holding that step's input plus the next button's
 * state: active, not active or waiting. The abstract copy lets code change only the button without
 * knowing the step. For example, state.copy(nextButtonState = Waiting) on an EnterSmsCode keeps
 * its phone number and code and returns another EnterSmsCode.
 */
package tma.udrive.ui.auth.view

import tma.udrive.model.City
import tma.udrive.model.services.UserService

sealed class AuthViewState {
    abstract val nextButtonState: NextButtonState

    /**
     * Each subclass overrides this with its own return type; the default argument is declared only
     * here, because Kotlin overrides inherit defaults and cannot redeclare them.
     */
    abstract fun copy(nextButtonState: NextButtonState = this.nextButtonState): AuthViewState

    sealed class NextButtonState {
        object Active : NextButtonState()
        object NotActive : NextButtonState()
        object Waiting : NextButtonState()
    }

    data class EnterPhoneNumber(
        val phoneNumberValue: String,
        override val nextButtonState: NextButtonState
    ) : AuthViewState() {
        override fun copy(nextButtonState: NextButtonState): EnterPhoneNumber {
            return EnterPhoneNumber(phoneNumberValue, nextButtonState)
        }
    }

    data class EnterSmsCode(
        val phoneNumber: String,
        val smsCodeValue: String,
        override val nextButtonState: NextButtonState
    ) : AuthViewState() {
        override fun copy(nextButtonState: NextButtonState): EnterSmsCode {
            return EnterSmsCode(phoneNumber, smsCodeValue, nextButtonState)
        }
    }

    data class EnterPersonalData(
        val firstNameValue: String,
        val lastNameValue: String,
        override val nextButtonState: NextButtonState
    ) : AuthViewState() {
        override fun copy(nextButtonState: NextButtonState): EnterPersonalData {
            return EnterPersonalData(firstNameValue, lastNameValue, nextButtonState)
        }
    }

    data class EnterCity(
        val selectedCity: City?,
        override val nextButtonState: NextButtonState
    ) : AuthViewState() {
        override fun copy(nextButtonState: NextButtonState): EnterCity {
            return EnterCity(selectedCity, nextButtonState)
        }
    }

    /**
     * userService is nullable to match onSelectedServicesChanged, which may pass null.
     */
    data class SelectServices(
        val userService: UserService?,
        override val nextButtonState: NextButtonState
    ) : AuthViewState() {
        override fun copy(nextButtonState: NextButtonState): SelectServices {
            return SelectServices(userService, nextButtonState)
        }
    }

}
