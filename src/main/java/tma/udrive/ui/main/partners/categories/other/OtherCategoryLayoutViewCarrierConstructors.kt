/*
 * Builds the carrier from plain arguments by returning an anonymous subclass whose members return
 * the captured values and forward clicks to the lambda.
 */
package tma.udrive.ui.main.partners.categories.other

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.model.partners.dynamic.DynamicPartner

fun OtherCategoryLayoutViewCarrier(
	authStorage: AuthStorage,
	commonPartnersApi: AndroidCommonPartnersApi,
	imageApi: AndroidImageApi,
	goToPartner: (DynamicPartner) -> Unit,
): OtherCategoryLayoutViewCarrier = object : OtherCategoryLayoutViewCarrier() {
	// Inside the object, these names resolve to the function parameters, which are closer in scope
	// than the inherited members, so no getter calls itself.
	override val authStorage: AuthStorage get() = authStorage
	override val commonPartnersApi: AndroidCommonPartnersApi get() = commonPartnersApi
	override val imageApi: AndroidImageApi get() = imageApi
	override fun goToPartner(partner: DynamicPartner) = goToPartner(partner)
}
