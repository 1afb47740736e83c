/*
 * Bundles the AuthStorage that a status job is started with.
 */
package tma.udrive.io.toka.getstatus

import tma.udrive.io.auth.storage.AuthStorage

class GetTokaStatusInput(
    val authStorage: AuthStorage,
)
