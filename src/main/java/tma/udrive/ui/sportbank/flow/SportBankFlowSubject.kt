/*
 * Holds the current flow state and receives card number, connection and server errors.
 */
package tma.udrive.ui.sportbank.flow

interface SportBankFlowSubject {
    var state: SportBankFlowState
    fun onWrongCardNumber()
    fun onConnectionFailure()
    fun onServerError(message: String)
}
