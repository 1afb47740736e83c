/*
 * Builds a PartnerViewCarrier from plain arguments by returning an anonymous subclass. Its
 * overridden properties hand back the given dependencies and its methods invoke the given lambdas,
 * so callers need not subclass it themselves.
 */
package tma.udrive.ui.partner

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.model.partners.dynamic.DynamicPartner

fun PartnerViewCarrier(
    partner: DynamicPartner,
    authStorage: AuthStorage,
    androidPromoCodeApi: AndroidPromoCodeApi,
    androidProfileApi: AndroidProfileApi,
    androidImageApi: AndroidImageApi,
    goToAuthorization: () -> Unit,
    goToWebView: (url: String) -> Unit,
) = object : PartnerViewCarrier() {

    // Each getter returns the captured argument, so the carrier sees the same instance on every
    // access for its whole lifetime.
    override val partner: DynamicPartner get() { return partner }
    override val authStorage: AuthStorage get() { return authStorage }
    override val androidProfileApi: AndroidProfileApi get() { return androidProfileApi }
    override val androidPromoCodeApi: AndroidPromoCodeApi get() { return androidPromoCodeApi }
    override val androidImageApi: AndroidImageApi get() { return androidImageApi }

    override fun goToAuthorization() { return goToAuthorization() }
    override fun goToWebView(url: String) { return goToWebView(url) }

}
