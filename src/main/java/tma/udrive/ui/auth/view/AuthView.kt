/*
 * Auth screen contract: a settable displayed state plus a notice that the SMS code was resent.
 */
package tma.udrive.ui.auth.view

interface AuthView {
    var state: AuthViewState

    fun notifySmsCodeRequestedAgain()
}
