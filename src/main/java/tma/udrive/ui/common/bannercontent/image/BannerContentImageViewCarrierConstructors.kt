package tma.udrive.ui.common.bannercontent.image

import tma.udrive.io.img.android.AndroidImageApi

/**
 * The uri parameter becomes the carrier's url; the authorization action is wrapped as in the
 * barcode constructor.
 */
fun BannerContentImageViewCarrier(
    uri: String,
    androidImageApi: AndroidImageApi,
    goToAuthorization: () -> Unit
): BannerContentImageViewCarrier {
    // Captured under another name so the overriding property below does not refer to itself
    val imageApi = androidImageApi
    return object : BannerContentImageViewCarrier(uri) {
        override val androidImageApi: AndroidImageApi
            get() = imageApi
        override fun goToAuthorization() = goToAuthorization.invoke()
    }
}
