/*
 * Exposes the mutable flow state together with callbacks for connection, server and card-number
 * errors.
 */
package tma.udrive.ui.monobank.flow

interface MonobankFlowSubject {

    var state: MonobankFlowState

    fun onConnectionFailure()
    fun onServerError(message: String)
    fun onWrongCardNumber()

}
