/*
 * Creates a BannersItemViewCarrier that loads images through the supplied image API.
 */
package tma.udrive.ui.gasstation.banners

import tma.udrive.io.img.android.AndroidImageApi

fun BannersItemViewCarrier(
    imageApi: AndroidImageApi,
): BannersItemViewCarrier {
    return object: BannersItemViewCarrier() {

        override val imageApi = imageApi

    }
}
