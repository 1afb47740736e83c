/*
 * Runs a step-by-step phone sign-in and registration wizard by reading the current
 * AuthPresentationState from subject and replacing it with the next or previous step. goNext moves
 * forward: the phone number step requests an SMS code, the SMS code step submits it, the personal
 * data and city steps only copy fields into the next state, and the services step submits
 * registration data. At most one network job is tracked in currentTask, and every job callback's
 * onFinish clears it. On final success the tokens are written to environment.authStorage and
 * environment.onAuthSuccess is called. Any job failure is passed to subject.showFailure and leaves
 * the state as it was.
 */
package tma.udrive.ui.auth.flow

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.pattern.carrier.Carrier
import ic.util.log.logD
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeFailure
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeInput
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataFailure
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataInput
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataOutput
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeFailure
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeInput
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeOutput
import tma.udrive.ui.auth.presentation.AuthPresentation
import tma.udrive.ui.auth.presentation.AuthPresentationState

/**
 * The subject and environment used throughout come from the Carrier.UnitState base. The subject's
 * state is the only record of where the wizard is and what has been entered so far.
 */
class AuthFlowController : Carrier.UnitState<AuthPresentation, AuthFlowEnvironment>() {

    /**
     * Holds the handle of the running job. It is non-null from start until that job's onFinish
     * runs, or until it is cleared by goBack or onClose.
     */
    private var currentTask: Task? = null

    /**
     * Cancels any running job when the controller closes and drops the handle.
     */
    override fun onClose() {
        currentTask?.cancel()
        currentTask = null
    }

    /**
     * Advances one step from the current state. The network steps change state only in the job's
     * onSuccess, so the screen stays on its current step while the request runs and stays there if
     * it fails.
     */
    fun goNext() {
        currentTask?.cancel()
        val state = subject.state
        when (state) {
            is AuthPresentationState.EnterPhoneNumber -> {
                logD("AuthFlowController") { "requestSmsCodeJob start" }
                // Requires that no job handle is held at this point; otherwise an AssertionError
                // is thrown.
                if (currentTask != null) throw AssertionError(null)
                // state is the smart-cast value captured at call time, so the callbacks use this
                // phone number even if subject.state changes later.
                currentTask = environment.authApi.requestSmsCodeJob.start(
                    input = RequestSmsCodeInput(phoneNumber = state.phoneNumberValue),
                    callback = object : JobCallbackWithFailure<Unit, RequestSmsCodeFailure>() {

                        override fun onSuccess(output: Unit) {
                            logD("AuthFlowController") { "requestSmsCodeJob onSuccess" }
                            // Moves to code entry with an empty code field; the next goNext
                            // submits the code the user types there.
                            subject.state = AuthPresentationState.EnterSmsCode(
                                phoneNumber = state.phoneNumberValue,
                                smsCodeValue = ""
                            )
                        }

                        override fun onFailure(failure: RequestSmsCodeFailure) {
                            logD("AuthFlowController") { "requestSmsCodeJob onFailure ${failure}" }
                            subject.showFailure(failure)
                        }

                        // Clears the handle after success or failure so a later step can start its
                        // own job.
                        override fun onFinish() {
                            currentTask = null
                        }
                    }
                )
            }
            is AuthPresentationState.EnterSmsCode -> {
                logD("AuthFlowController") { "submitSmsCodeJob start" }
                if (currentTask != null) throw AssertionError(null)
                currentTask = environment.authApi.submitSmsCodeJob.start(
                    input = SubmitSmsCodeInput(
                        phoneNumber = state.phoneNumber,
                        smsCode = state.smsCodeValue
                    ),
                    callback = object : JobCallbackWithFailure<SubmitSmsCodeOutput, SubmitSmsCodeFailure>() {

                        override fun onSuccess(output: SubmitSmsCodeOutput) {
                            logD("AuthFlowController") { "submitSmsCodeJob onSuccess" }
                            // For a new user the tokens are kept only inside the wizard state and
                            // are not stored yet. An existing user gets the tokens stored
                            // immediately and the flow ends.
                            if (output.isRegistrationNeeded) {
                                subject.state = AuthPresentationState.EnterPersonalData(
                                    refreshToken = output.refreshToken,
                                    accessToken = output.accessToken,
                                    phoneNumber = state.phoneNumber,
                                    firstNameValue = "",
                                    lastNameValue = ""
                                )
                            } else {
                                environment.authStorage.refreshToken = output.refreshToken
                                environment.authStorage.accessToken = output.accessToken
                                environment.onAuthSuccess()
                            }
                        }

                        override fun onFailure(failure: SubmitSmsCodeFailure) {
                            logD("AuthFlowController") { "submitSmsCodeJob onFailure $failure" }
                            subject.showFailure(failure)
                        }

                        override fun onFinish() {
                            currentTask = null
                        }
                    }
                )
            }
            is AuthPresentationState.EnterPersonalData -> {
                // No request happens here: the names are copied as entered, and the city starts
                // unset.
                subject.state = AuthPresentationState.EnterCity(
                    refreshToken = state.refreshToken,
                    accessToken = state.accessToken,
                    phoneNumber = state.phoneNumber,
                    firstName = state.firstNameValue,
                    lastName = state.lastNameValue,
                    cityValue = null
                )
            }
            is AuthPresentationState.EnterCity -> {
                // Requires that a city has been chosen, because cityValue!! throws a
                // NullPointerException when it is null. userService starts unset.
                subject.state = AuthPresentationState.SelectServices(
                    refreshToken = state.refreshToken,
                    accessToken = state.accessToken,
                    phoneNumber = state.phoneNumber,
                    firstName = state.firstName,
                    lastName = state.lastName,
                    city = state.cityValue!!,
                    userService = null
                )
            }
            is AuthPresentationState.SelectServices -> {
                logD("AuthFlowController") { "submitRegistrationDataJob start" }
                if (currentTask != null) throw AssertionError(null)
                currentTask = environment.authApi.submitRegistrationDataJob.start(
                    input = SubmitRegistrationDataInput(
                        accessToken = state.accessToken,
                        phoneNumber = state.phoneNumber,
                        firstName = state.firstName,
                        lastName = state.lastName,
                        city = state.city,
                        userService = state.userService
                    ),
                    callback = object : JobCallbackWithFailure<SubmitRegistrationDataOutput, SubmitRegistrationDataFailure>() {

                        override fun onSuccess(output: SubmitRegistrationDataOutput) {
                            // These flags are static on AndroidAuthStorage, separate from
                            // environment.authStorage. For example, a nameId of "Bolt" sets
                            // isBoltUserService to true and resets isAdditionalAuthComplete to
                            // false. Any other service, or none, sets isBoltUserService to false
                            // and leaves isAdditionalAuthComplete unchanged.
                            AndroidAuthStorage.isBoltUserService = state.userService?.nameId == "Bolt"
                            if(state.userService?.nameId == "Bolt"){
                                AndroidAuthStorage.isAdditionalAuthComplete = false
                            }

                            logD("AuthFlowController") { "submitRegistrationDataJob onSuccess" }

                            // Locking on the storage object means other code that also locks on it
                            // sees both tokens written together.
                            synchronized(environment.authStorage) {

                                // The stored tokens are the ones obtained at the SMS code step and
                                // carried through the states; the registration output is not read.
                                environment.authStorage.refreshToken = state.refreshToken
                                environment.authStorage.accessToken = state.accessToken
                            }

                            environment.onAuthSuccess()
                        }

                        override fun onFailure(failure: SubmitRegistrationDataFailure) {
                            logD("AuthFlowController") { "submitRegistrationDataJob onFailure" }
                            subject.showFailure(failure)
                        }

                        override fun onFinish() {
                            currentTask = null
                        }
                    }
                )
            }
        }
    }


    /**
     * Cancels and forgets any running job, then steps back one screen. From the phone number step
     * it leaves the flow through environment.goBack.
     */
    fun goBack() {
        currentTask?.cancel()
        currentTask = null
        val state = subject.state
        when (state) {
            is AuthPresentationState.EnterPhoneNumber -> {
                environment.goBack()
            }
            is AuthPresentationState.EnterSmsCode -> {
                // The number is prefilled so the user can edit it and request a new code.
                subject.state = AuthPresentationState.EnterPhoneNumber(
                    phoneNumberValue = state.phoneNumber
                )
            }
            is AuthPresentationState.EnterPersonalData -> {
                // Going back from personal data skips the SMS code step and discards the tokens
                // held in the state, so continuing requires a new code.
                subject.state = AuthPresentationState.EnterPhoneNumber(
                    phoneNumberValue = state.phoneNumber
                )
            }
            is AuthPresentationState.EnterCity -> {
                // The names already entered are restored, so stepping back and forward keeps them.
                subject.state = AuthPresentationState.EnterPersonalData(
                    refreshToken = state.refreshToken,
                    accessToken = state.accessToken,
                    phoneNumber = state.phoneNumber,
                    firstNameValue = state.firstName,
                    lastNameValue = state.lastName
                )
            }
            is AuthPresentationState.SelectServices -> {
                // The chosen city is put back as the field value, so returning to SelectServices
                // keeps it.
                subject.state = AuthPresentationState.EnterCity(
                    refreshToken = state.refreshToken,
                    accessToken = state.accessToken,
                    phoneNumber = state.phoneNumber,
                    firstName = state.firstName,
                    lastName = state.lastName,
                    cityValue = state.city
                )
            }
        }
    }


    /**
     * Resends the code to the same number without changing the step. It is valid only in
     * EnterSmsCode; in any other state the cast throws a ClassCastException.
     */
    fun requestSmsCodeAgain() {
        logD("AuthFlowController") { "requestSmsCodeJob start" }
        currentTask?.cancel()
        val state = subject.state as AuthPresentationState.EnterSmsCode
        // Unlike goNext, there is no assertion here: the previous job is cancelled and its handle
        // is simply overwritten.
        currentTask = environment.authApi.requestSmsCodeJob.start(
            input = RequestSmsCodeInput(phoneNumber = state.phoneNumber),
            callback = object : JobCallbackWithFailure<Unit, RequestSmsCodeFailure>() {

                override fun onSuccess(output: Unit) {
                    logD("AuthFlowController") { "requestSmsCodeJob onSuccess" }
                    // On success the state is left as it is, and the presentation is only told
                    // that a new code was sent.
                    subject.notifySmsCodeRequestedAgain()
                }

                override fun onFailure(failure: RequestSmsCodeFailure) {
                    logD("AuthFlowController") { "requestSmsCodeJob onFailure ${failure}" }
                    subject.showFailure(failure)
                }

                override fun onFinish() {
                    currentTask = null
                }
            }
        )
    }

    /**
     * Same request as the SelectServices branch of goNext with userService sent as null. Only the
     * refresh and access tokens are stored, and the Bolt flags are left untouched.
     */
    fun skipSelectServicesStep() {
        logD("AuthFlowController") { "submitRegistrationDataJob start" }
        // Unlike goNext, nothing is cancelled first, so calling this while a job handle is still
        // held throws an AssertionError.
        if (currentTask != null) throw AssertionError(null)
        // In any state other than SelectServices this cast throws a ClassCastException.
        val state = subject.state as AuthPresentationState.SelectServices
        currentTask = environment.authApi.submitRegistrationDataJob.start(
            input = SubmitRegistrationDataInput(
                accessToken = state.accessToken,
                phoneNumber = state.phoneNumber,
                firstName = state.firstName,
                lastName = state.lastName,
                city = state.city,
                userService = null
            ),
            callback = object : JobCallbackWithFailure<SubmitRegistrationDataOutput, SubmitRegistrationDataFailure>() {

                override fun onSuccess(output: SubmitRegistrationDataOutput) {
                    logD("AuthFlowController") { "submitRegistrationDataJob onSuccess" }
                    // These writes are made outside the lock that the goNext path takes on
                    // authStorage.
                    environment.authStorage.refreshToken = state.refreshToken
                    environment.authStorage.accessToken = state.accessToken
                    environment.onAuthSuccess()
                }

                override fun onFailure(failure: SubmitRegistrationDataFailure) {
                    logD("AuthFlowController") { "submitRegistrationDataJob onFailure" }
                    subject.showFailure(failure)
                }

                // Clears the handle so that a retry after a failure passes the assertion above.
                override fun onFinish() {
                    currentTask = null
                }
            }
        )
    }

}
