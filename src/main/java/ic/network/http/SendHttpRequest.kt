/*
 * Sends an HTTP request via ic.network.http.impl.sendHttpRequest and logs the outcome to
 * globalLogger, with a separate level for each outcome: success with request and response,
 * HttpException with the response, and IoException as a connection failure. Caught exceptions are
 * rethrown unchanged, and the extension form forwards to the top-level function.
 */
package ic.network.http

import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.throwables.IoException
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun sendHttpRequest(
    request: HttpRequest,
    connectTimeoutMs: Int = 16384,
    readTimeoutMs: Int = 16384,
    toValidateSslCertificate: Boolean = true,
    successLogLevel: LogLevel = LogLevel.Verbose,
    connectionFailureLogLevel: LogLevel = LogLevel.Debug,
    httpErrorLogLevel: LogLevel = LogLevel.Warning
): HttpResponse {

    val response = try {
        // The name is qualified because this file declares a function of the same name; an
        // unqualified call would resolve to this wrapper and recurse.
        ic.network.http.impl.sendHttpRequest(request, connectTimeoutMs, readTimeoutMs, toValidateSslCertificate)
    } catch (httpException: HttpException) {
        // Each log branch checks the level first, so the message string is built only when that
        // level is enabled.
        if (globalLogger.isLogLevelEnabled(httpErrorLogLevel)) {
            globalLogger.implementLog(
                httpErrorLogLevel, "SendHttpRequest",
                "request: " + request +
                        "\nresponse: " + httpException.response
            )
        }
        throw httpException
    } catch (ioException: IoException) {
        if (globalLogger.isLogLevelEnabled(connectionFailureLogLevel)) {
            globalLogger.implementLog(
                connectionFailureLogLevel, "SendHttpRequest",
                "request: " + request +
                        "\nConnectionFailure"
            )
        }
        throw ioException
    }

    if (globalLogger.isLogLevelEnabled(successLogLevel)) {
        globalLogger.implementLog(
            successLogLevel, "SendHttpRequest",
            "request: " + request +
                    "\nresponse: " + response
        )
    }

    return response

}

/**
 * JvmName gives the extension a distinct JVM name; with the receiver compiled as the first
 * parameter, both functions would otherwise share one static signature.
 */
@Throws(IoException::class, HttpException::class)
@JvmName("sendHttpRequestFrom")
fun HttpRequest.sendHttpRequest(
    connectTimeoutMs: Int = 16384, readTimeoutMs: Int = 16384, toValidateSslCertificate: Boolean = true,
    successLogLevel: LogLevel = LogLevel.Verbose, connectionFailureLogLevel: LogLevel = LogLevel.Debug, httpErrorLogLevel: LogLevel = LogLevel.Warning
) = sendHttpRequest(this, connectTimeoutMs, readTimeoutMs, toValidateSslCertificate, successLogLevel, connectionFailureLogLevel, httpErrorLogLevel)
