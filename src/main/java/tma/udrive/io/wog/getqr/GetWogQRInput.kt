/*
 * Job input for a QR request; it holds only the AuthStorage.
 */
package tma.udrive.io.wog.getqr

import tma.udrive.io.auth.storage.AuthStorage

class GetWogQRInput (
    val authStorage: AuthStorage,
)
