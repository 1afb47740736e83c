/*
 * Lists what the auth flow controller needs from its host: the API, token storage, and two exit
 * callbacks.
 */
package tma.udrive.ui.auth.flow

import tma.udrive.io.auth.AuthApi
import tma.udrive.io.auth.storage.AuthStorage

interface AuthFlowEnvironment {
    val authApi: AuthApi
    val authStorage: AuthStorage
    fun goBack()
    fun onAuthSuccess()
}
