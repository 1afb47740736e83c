/*
 * Carries only the auth storage into the sport-bank status job.
 */
package tma.udrive.io.sportbank.getstatus

import tma.udrive.io.auth.storage.AuthStorage

class GetSportBankStatusInput(
    val authStorage: AuthStorage,
)
