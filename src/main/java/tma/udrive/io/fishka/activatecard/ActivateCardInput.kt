/*
 * Bundles what activation needs: the auth storage and the card number.
 */
package tma.udrive.io.fishka.activatecard

import tma.udrive.io.auth.storage.AuthStorage

class ActivateCardInput(
    val authStorage: AuthStorage,
    val cardNumber: String
)
