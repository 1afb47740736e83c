/*
 * Closed set of image-load failures: no connection, or a server error message.
 */
package tma.udrive.io.img.get

sealed class GetImageFailure {
    object ConnectionFailure : GetImageFailure()
    class ServerError(val message: String) : GetImageFailure()
}
