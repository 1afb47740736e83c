/*
 * Job input for both state requests; it holds only the AuthStorage.
 */
package tma.udrive.io.wog.getstate

import tma.udrive.io.auth.storage.AuthStorage

class GetWogStateInput (
    val authStorage: AuthStorage
)
