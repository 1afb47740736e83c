/*
 * Builds a PartnersItemViewCarrier from an image API and a navigation lambda, so callers need not
 * subclass it.
 */
package tma.udrive.ui.main.partners.categories.other

import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.partners.dynamic.DynamicPartner

fun PartnersItemViewCarrier(
    imageApi: AndroidImageApi,
    goToPartner: (DynamicPartner) -> Unit,
): PartnersItemViewCarrier = object : PartnersItemViewCarrier() {

    override val imageApi: AndroidImageApi = imageApi

    // Forwards each click to the lambda given to the factory.
    override fun goToPartner(partner: DynamicPartner) {
        goToPartner.invoke(partner)
    }

}
