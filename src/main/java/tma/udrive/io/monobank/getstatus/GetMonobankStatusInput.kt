/*
 * Wraps the auth storage that is handed to a Monobank status job.
 */
package tma.udrive.io.monobank.getstatus

import tma.udrive.io.auth.storage.AuthStorage

class GetMonobankStatusInput (
    val authStorage: AuthStorage,
)
