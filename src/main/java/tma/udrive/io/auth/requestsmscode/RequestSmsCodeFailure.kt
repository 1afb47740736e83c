/*
 * Models the two ways an SMS code request can fail: no connection, or a server error carrying its
 * message.
 */
package tma.udrive.io.auth.requestsmscode

sealed class RequestSmsCodeFailure {

    object ConnectionFailure : RequestSmsCodeFailure()

    class ServerError(val message: String) : RequestSmsCodeFailure()

}
