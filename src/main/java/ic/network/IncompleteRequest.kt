/*
 * Stackless shared exception; SocketRRServer catches it, then re-reads the request.
 */
package ic.network

internal object IncompleteRequest: Exception() {

    override fun fillInStackTrace() = null

}
