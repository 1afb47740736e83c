/*
 * Carries the AuthStorage that a resources request needs as its only input.
 */
package tma.udrive.io.sportbank.resources

import tma.udrive.io.auth.storage.AuthStorage

class GetSportBankResourcesInput(val authStorage: AuthStorage)
