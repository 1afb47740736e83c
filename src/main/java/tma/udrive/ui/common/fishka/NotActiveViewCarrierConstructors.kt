/*
 * Builds a NotActiveViewCarrier from plain values and lambdas, forwarding each abstract member to
 * the matching argument.
 */
package tma.udrive.ui.common.fishka

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.fishka.android.AndroidFishkaApi

fun NotActiveViewCarrier(
    authStorage: AuthStorage,
    fishkaApi: AndroidFishkaApi,
    goToAuthorization: () -> Unit,
    onCardActivated: (String) -> Unit,
): NotActiveViewCarrier {

    // The arguments are copied under other names because inside the object the override properties
    // shadow the parameters, so `authStorage = authStorage` would refer to the property itself.
    val authStorageParam = authStorage
    val fishkaApiParam = fishkaApi
    val goToAuthorizationParam = goToAuthorization
    val onCardActivatedParam = onCardActivated

    return object : NotActiveViewCarrier() {

        override val authStorage = authStorageParam
        override val fishkaApi = fishkaApiParam

        override fun goToAuthorization() = goToAuthorizationParam()
        override fun onCardActivated(cardNumber: String) = onCardActivatedParam(cardNumber)
    }
}
