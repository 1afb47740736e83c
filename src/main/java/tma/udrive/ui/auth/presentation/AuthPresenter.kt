/*
 * Turns the auth flow's presentation state into AuthView states and turns user input into new
 * presentation states. Each notify method builds a new instance of the current step with one input
 * changed and copies the other fields, so callers must use the method that matches the current
 * step. onUpdateState rebuilds the view and enables the next button from those inputs. Navigation
 * goes through the environment, and failures are shown as toasts. A single city lookup task is
 * kept and cancelled on every update and on close.
 */
package tma.udrive.ui.auth.presentation

import android.widget.Toast

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.pattern.carrier.Carrier

import tma.udrive.R
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeFailure
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataFailure
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeFailure
import tma.udrive.io.cities.citybyid.GetCityByIdFailureOutput
import tma.udrive.model.City
import tma.udrive.model.services.UserService
import tma.udrive.ui.auth.view.AuthView
import tma.udrive.ui.auth.view.AuthViewState

class AuthPresenter : Carrier.UnitTransition<
    AuthView,
    AuthPresentationState,
    AuthPresentationEnvironment
>(), AuthPresentation {

    override fun onUpdateState(
        subject: AuthView,
        state: AuthPresentationState,
        transition: Unit?
    ) {

        // Any city lookup still running is dropped on every update, so its result can never apply
        // to a later state.
        cancelAllTasks()

        if (state is AuthPresentationState.EnterPhoneNumber) {
            // The button is Active only for exactly 13 characters, so a 12-character value stays
            // NotActive.
            subject.state = AuthViewState.EnterPhoneNumber(
                phoneNumberValue = state.phoneNumberValue,
                nextButtonState = if (state.phoneNumberValue.length == 13) {
                    AuthViewState.NextButtonState.Active
                } else {
                    AuthViewState.NextButtonState.NotActive
                }
            )
        } else if (state is AuthPresentationState.EnterSmsCode) {
            // A 4-character code enables the button, and "123" or "12345" do not.
            subject.state = AuthViewState.EnterSmsCode(
                phoneNumber = state.phoneNumber,
                smsCodeValue = state.smsCodeValue,
                nextButtonState = if (state.smsCodeValue.length == 4) {
                    AuthViewState.NextButtonState.Active
                } else {
                    AuthViewState.NextButtonState.NotActive
                }
            )
        } else if (state is AuthPresentationState.EnterPersonalData) {
            // Both names must be non-empty. A name made only of spaces still counts as non-empty.
            subject.state = AuthViewState.EnterPersonalData(
                firstNameValue = state.firstNameValue,
                lastNameValue = state.lastNameValue,
                nextButtonState = if ((state.firstNameValue.isNotEmpty())
                    &&
                    (state.lastNameValue.isNotEmpty())
                ) {
                    AuthViewState.NextButtonState.Active
                } else {
                    AuthViewState.NextButtonState.NotActive
                }
            )
        } else if (state is AuthPresentationState.EnterCity) {
            subject.state = AuthViewState.EnterCity(
                selectedCity = state.cityValue,
                nextButtonState = if (state.cityValue != null) {
                    AuthViewState.NextButtonState.Active
                } else {
                    AuthViewState.NextButtonState.NotActive
                }
            )
        } else if (state is AuthPresentationState.SelectServices) {
            subject.state = AuthViewState.SelectServices(
                userService = state.userService,
                nextButtonState = if (state.userService != null) {
                    AuthViewState.NextButtonState.Active
                } else {
                    AuthViewState.NextButtonState.NotActive
                }
            )
        }

    }

    // ServerError shows the server's own message, and the other failures use string resources.
    override fun showFailure(failure: RequestSmsCodeFailure) {
        Toast.makeText(
            BaseApplication.instance,
            when (failure) {
                is RequestSmsCodeFailure.ConnectionFailure -> getResString(R.string.connectionFailure)
                is RequestSmsCodeFailure.ServerError -> failure.message
            },
            Toast.LENGTH_LONG
        ).show()
        // Asks for an update with a Unit transition, so onUpdateState can rebuild the view from
        // the current state and replace the Waiting button that goNext set.
        updateState(Unit)
    }

    override fun showFailure(failure: SubmitSmsCodeFailure) {
        Toast.makeText(
            BaseApplication.instance,
            when (failure) {
                is SubmitSmsCodeFailure.ConnectionFailure -> getResString(R.string.connectionFailure)
                is SubmitSmsCodeFailure.ServerError -> failure.message
                is SubmitSmsCodeFailure.WrongSmsCode -> getResString(R.string.wrongSmsCode)
                is SubmitSmsCodeFailure.NotAuthorized -> getResString(R.string.error_not_authorized)
            },
            Toast.LENGTH_LONG
        ).show()
        updateState(Unit)
    }

    override fun showFailure(failure: SubmitRegistrationDataFailure) {
        Toast.makeText(
            BaseApplication.instance,
            when (failure) {
                is SubmitRegistrationDataFailure.ConnectionFailure -> getResString(R.string.connectionFailure)
                is SubmitRegistrationDataFailure.ServerError -> failure.message
            },
            Toast.LENGTH_LONG
        ).show()
        updateState(Unit)
    }

    override fun notifySmsCodeRequestedAgain() {
        // Forwards the notice to the view.
        subject.apply { notifySmsCodeRequestedAgain() }
    }

    fun notifyPhoneNumberValueChanged(
        phoneNumberValue: String
    ) {
        // Precondition: the current step must be EnterPhoneNumber. Any other step throws
        // AssertionError, while the methods below throw ClassCastException through their casts.
        if (state !is AuthPresentationState.EnterPhoneNumber) throw AssertionError(null)
        state = AuthPresentationState.EnterPhoneNumber(
            phoneNumberValue = phoneNumberValue
        )
    }

    fun notifySmsCodeValueChanged(
        smsCodeValue: String
    ) {
        // The cast fails unless the current step is EnterSmsCode, and phoneNumber is carried over
        // unchanged.
        state = state.let { it as AuthPresentationState.EnterSmsCode }.let { state ->
            AuthPresentationState.EnterSmsCode(
                phoneNumber = state.phoneNumber,
                smsCodeValue = smsCodeValue
            )
        }
    }

    fun notifyFirstNameValueChanged(
        firstNameValue: String
    ) {
        // Only the first name changes, and tokens, phone number and last name are copied from the
        // current step.
        state = state.let { it as AuthPresentationState.EnterPersonalData }.let { state ->
            AuthPresentationState.EnterPersonalData(
                refreshToken = state.refreshToken,
                accessToken = state.accessToken,
                phoneNumber = state.phoneNumber,
                firstNameValue = firstNameValue,
                lastNameValue = state.lastNameValue
            )
        }
    }

    fun notifyLastNameValueChanged(
        lastNameValue: String
    ) {
        state = state.let { it as AuthPresentationState.EnterPersonalData }.let { state ->
            AuthPresentationState.EnterPersonalData(
                refreshToken = state.refreshToken,
                accessToken = state.accessToken,
                phoneNumber = state.phoneNumber,
                firstNameValue = state.firstNameValue,
                lastNameValue = lastNameValue
            )
        }
    }

    fun notifyCityChanged(
        city: City?
    ) {
        // Sets the city directly, including null, which turns the next button back to NotActive.
        state = state.let { it as AuthPresentationState.EnterCity }.let { state ->
            AuthPresentationState.EnterCity(
                refreshToken = state.refreshToken,
                accessToken = state.accessToken,
                phoneNumber = state.phoneNumber,
                firstName = state.firstName,
                lastName = state.lastName,
                cityValue = city
            )
        }
    }

    // Looks up a city by id and applies the result through the City overload.
    fun notifyCityChanged(
        cityId: Int?
    ) {

        // Cancels the previous lookup first, so only the most recent id can set the city.
        getCityTask?.cancel()
        getCityTask = null

        if (cityId != null) {

            // On success the fetched City goes through the same path as a directly chosen city.
            getCityTask = environment.citiesApi.getCityByIdJob.start(
                input = cityId,
                callback = object : JobCallbackWithFailure<City, GetCityByIdFailureOutput>() {

                    override fun onSuccess(output: City) {
                        notifyCityChanged(output)
                    }

                    // On failure the selection is left as it was, and only the task reference is
                    // cleared.
                    override fun onFailure(failure: GetCityByIdFailureOutput) {
                        getCityTask = null
                    }

                    override fun onFinish() {
                        getCityTask = null
                    }

                }
            )

        } else {
            // The cast is needed because a bare null would fit both the City? and the Int?
            // overload.
            notifyCityChanged(null as City?)
        }
    }

    fun notifySelectedServicesChanged(
        userService: UserService?
    ) {
        state = state.let { it as AuthPresentationState.SelectServices }.let { state ->
            AuthPresentationState.SelectServices(
                refreshToken = state.refreshToken,
                accessToken = state.accessToken,
                phoneNumber = state.phoneNumber,
                firstName = state.firstName,
                lastName = state.lastName,
                city = state.city,
                userService = userService
            )
        }
    }

    // The view's button shows Waiting first, so repeated taps meet a button that is neither Active
    // nor NotActive while the environment moves the flow.
    fun goNext() {
        subject.state = subject.state.copy(
            nextButtonState = AuthViewState.NextButtonState.Waiting
        )
        environment.goNext()
    }

    fun requestSmsCodeAgain() {
        environment.requestSmsCodeAgain()
    }

    fun skipSelectServicesStep() {
        environment.skipSelectServicesStep()
    }

    // At most one city lookup is tracked, and it is null when none is running.
    private var getCityTask: Task? = null

    private fun cancelAllTasks() {

        // Inside with, this still holds the old task, so it is cancelled before the field is
        // cleared.
        with(getCityTask) {
            this?.cancel()
            getCityTask = null
        }

    }

    // Stops any running lookup so its callback cannot change state after the presenter is closed.
    override fun onClose() {
        cancelAllTasks()
    }

}
