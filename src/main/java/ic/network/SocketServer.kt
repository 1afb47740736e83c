/*
 * Subclasses handle each connection; successLogLevel is Debug unless overridden.
 */
package ic.network

import ic.util.log.LogLevel

/**
 * A server that hands each accepted connection to handleConnection.
 */
abstract class SocketServer {

	protected open val successLogLevel: LogLevel get() = LogLevel.Debug

	protected abstract fun handleConnection(connection: Socket)

}
