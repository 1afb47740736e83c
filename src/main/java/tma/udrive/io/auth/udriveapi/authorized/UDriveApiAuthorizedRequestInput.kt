/*
 * Pairs an HTTP request with the token storage used to authorize it and, after a 401, to refresh
 * its tokens.
 */
package tma.udrive.io.auth.udriveapi.authorized

import ic.network.http.request.HttpRequest
import tma.udrive.io.auth.storage.AuthStorage

class UDriveApiAuthorizedRequestInput(
    val request: HttpRequest,
    val authStorage: AuthStorage
)
