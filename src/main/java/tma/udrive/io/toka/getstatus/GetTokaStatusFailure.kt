/*
 * These are the ways a status check can fail; only ServerError carries data, namely a message.
 */
package tma.udrive.io.toka.getstatus

sealed class GetTokaStatusFailure {

    object NotAuthorized: GetTokaStatusFailure()

    object ConnectionFailure: GetTokaStatusFailure()

    class ServerError(val message: String): GetTokaStatusFailure()
}
