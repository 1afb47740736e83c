/*
 * Wraps the auth storage handed to the status job as its only input.
 */
package tma.udrive.io.fishka.getstatus

import tma.udrive.io.auth.storage.AuthStorage

class GetFishkaStatusInput(
    val authStorage: AuthStorage
)
