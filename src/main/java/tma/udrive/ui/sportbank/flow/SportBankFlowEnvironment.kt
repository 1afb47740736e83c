/*
 * Lists what the sport bank flow needs from its host: authorization navigation, auth storage and
 * the API.
 */
package tma.udrive.ui.sportbank.flow

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.sportbank.SportBankApi

interface SportBankFlowEnvironment {
    fun goToAuthorization()
    val authStorage: AuthStorage
    val sportbankApi: SportBankApi
}
