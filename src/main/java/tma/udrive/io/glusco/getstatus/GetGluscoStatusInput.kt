/*
 * Wraps the auth storage that is passed to the status job when it starts.
 */
package tma.udrive.io.glusco.getstatus

import tma.udrive.io.auth.storage.AuthStorage

class GetGluscoStatusInput(
    val authStorage : AuthStorage,
)
