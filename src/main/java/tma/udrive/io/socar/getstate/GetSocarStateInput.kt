package tma.udrive.io.socar.getstate

import tma.udrive.io.auth.storage.AuthStorage

/**
 * Holds the AuthStorage that getState and startActiveSubscribeAndGetState pass in.
 */
class GetSocarStateInput(
    val authStorage: AuthStorage
)
