/*
 * Builds a NotActiveViewCarrier from plain values and lambdas by returning an anonymous subclass
 * whose overrides forward each abstract member to the matching argument, so callers need not
 * subclass it.
 */
package tma.udrive.ui.gasstation.glusco

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.glusco.android.AndroidGluscoApi

fun NotActiveViewCarrier(
	authStorage: AuthStorage,
	gluscoApi: AndroidGluscoApi,
	goToAuthorization: () -> Unit,
	onCardActivated: (String) -> Unit
): NotActiveViewCarrier = object : NotActiveViewCarrier() {

	override val authStorage get() = authStorage

	override val gluscoApi get() = gluscoApi

	override fun goToAuthorization() = goToAuthorization.invoke()

	override fun onCardActivated(cardNumber: String) {
		onCardActivated.invoke(cardNumber)
	}
}
