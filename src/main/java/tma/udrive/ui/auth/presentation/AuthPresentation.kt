/*
 * Contract the auth flow uses to drive the presenter: it reads and writes the current step's
 * state, reports each kind of request failure and signals an SMS code resend.
 */
package tma.udrive.ui.auth.presentation

import tma.udrive.io.auth.requestsmscode.RequestSmsCodeFailure
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataFailure
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeFailure

interface AuthPresentation {

    /**
     * Holds the step being shown, and each step's fields hold the data collected so far.
     */
    var state: AuthPresentationState

    fun showFailure(failure: RequestSmsCodeFailure)

    fun showFailure(failure: SubmitSmsCodeFailure)

    fun showFailure(failure: SubmitRegistrationDataFailure)

    fun notifySmsCodeRequestedAgain()

}
