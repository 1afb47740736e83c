/*
 * Carries the auth storage that a cashback activation job receives as its input.
 */
package tma.udrive.io.monobank.activatecashback

import tma.udrive.io.auth.storage.AuthStorage

class ActivateCashbackInput(
    val authStorage: AuthStorage,
)
