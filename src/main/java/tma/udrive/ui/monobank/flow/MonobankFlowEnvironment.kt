/*
 * Gives the flow controller its Monobank API, auth token storage and a route to authorization.
 */
package tma.udrive.ui.monobank.flow

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.monobank.MonobankApi

interface MonobankFlowEnvironment {


    // API

    val monobankApi : MonobankApi


    // Auth Storage

    val authStorage : AuthStorage
    

    // Navigation

    fun goToAuthorization()

}
