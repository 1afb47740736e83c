/*
 * Wraps a lambda and an image API into an anonymous PartnerBannerBlockViewCarrier and passes the
 * banner to the superclass constructor.
 */
package tma.udrive.ui.partner.banner

import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.pagebanner.PageBanner

fun PartnerBannerBlockViewCarrier(
    banner: PageBanner?,
    androidImageApi: AndroidImageApi,
    goToAuthorization: () -> Unit,
) = object : PartnerBannerBlockViewCarrier(
    banner = banner,
) {

    override val androidImageApi get() = androidImageApi

    override fun goToAuthorization() {
        return goToAuthorization()
    }

}
