/*
 * Input for card activation, wrapping only an AuthStorage instance.
 */
package tma.udrive.io.toka.activatecard

import tma.udrive.io.auth.storage.AuthStorage

class ActivateCardInput (
    val authStorage: AuthStorage,
)
