/*
 * Builds a DynamicBannerViewCarrier from an image API and a navigation lambda by forwarding the
 * abstract members to them.
 */
package tma.udrive.ui.main.banners.dynamic

import android.net.Uri
import tma.udrive.io.img.android.AndroidImageApi

internal fun DynamicBannerViewCarrier(
    imageApi: AndroidImageApi,
    goToView: (Uri?) -> Unit,
): DynamicBannerViewCarrier {
    return object : DynamicBannerViewCarrier() {
        override val imageApi: AndroidImageApi get() = imageApi
        override fun goToView(uri: Uri?) = goToView.invoke(uri)
    }
}
