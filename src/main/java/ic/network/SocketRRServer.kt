/*
 * Answers one request per socket connection: subclasses map the received bytes to a reply in
 * getResponse, or a thrown error to a reply in handleThrowable. Each attempt reads through a fresh
 * caching input, so IncompleteRequest or IoException.Runtime abandons it and the next attempt
 * starts after a pause.
 */
package ic.network

import ic.parallel.sleep
import ic.stream.input.ByteInput
import ic.stream.input.cache.CacheByteInput
import ic.stream.sequence.ByteSequence
import ic.throwables.IoException
import ic.util.log.globalLogger
import ic.util.text.charset.Charset

abstract class SocketRRServer: SocketServer() {

    override fun handleConnection(connection: Socket) {

        try {

            // 0..64 is inclusive, giving at most 65 attempts; if none yields a reply, nothing is
            // written and finally just closes the socket.
            for (requestIndex in 0..64) {

                sleep(64)

                // The cached bytes are read again below for logging and handed to handleThrowable
                // as the request.
                val input = CacheByteInput(connection.input)

                val result = try {
                    val iterator = input.newIterator()
                    val response = getResponse(connection.address, iterator)
                    input.close()
                    // Holding the logger's lock keeps this request and response pair together
                    // against other code logging under the same lock.
                    synchronized(globalLogger) {
                        if (globalLogger.isLogLevelEnabled(successLogLevel)) {
                            globalLogger.implementLog(
                                successLogLevel, "SocketRRServer",
                                "request: " + Charset.DEFAULT_HTTP.bytesToString(input)
                            )
                        }
                        if (globalLogger.isLogLevelEnabled(successLogLevel)) {
                            globalLogger.implementLog(
                                successLogLevel, "SocketRRServer",
                                "response: " + Charset.DEFAULT_HTTP.bytesToString(response)
                            )
                        }
                    }
                    response
                } catch (_: IoException.Runtime) {
                    continue
                } catch (_: IncompleteRequest) {
                    input.close()
                    continue
                } catch (t: Throwable) {
                    input.close()
                    synchronized(globalLogger) {
                        if (globalLogger.isLogLevelEnabled(successLogLevel)) {
                            globalLogger.implementLog(
                                successLogLevel, "SocketRRServer",
                                "request: " + Charset.DEFAULT_HTTP.bytesToString(input)
                            )
                        }
                        if (globalLogger.isLogLevelEnabled(successLogLevel)) {
                            globalLogger.implementLog(successLogLevel, "SocketRRServer", t)
                        }
                    }
                    // Its return value is written as the reply, so a failed request still gets an
                    // answer.
                    handleThrowable(input, t)
                }

                connection.output.write(result)
                break

            }

        } finally {
            connection.close()
        }

    }

    /**
     * Throwing IncompleteRequest here makes the server retry with a new read of the socket.
     */
    protected abstract fun getResponse(requestSocketAddress: SocketAddress, request: ByteInput): ByteSequence
    protected abstract fun handleThrowable(request: ByteSequence, throwable: Throwable): ByteSequence

}
