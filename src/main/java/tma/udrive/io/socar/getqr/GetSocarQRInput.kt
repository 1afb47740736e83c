package tma.udrive.io.socar.getqr

import tma.udrive.io.auth.storage.AuthStorage

/**
 * Wraps the AuthStorage passed to getQr as the job input.
 */
class GetSocarQRInput(
    val authStorage: AuthStorage
)
