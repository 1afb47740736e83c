/*
 * Renders one partner banner slot. The layout is inflated once, then on open the banner's type
 * picks which content carrier goes into the banner_content view, or hides that view when no type
 * matches. Image and barcode carriers get the banner's content string and a lambda that calls back
 * into this class's goToAuthorization. Subclasses supply the image API and the navigation.
 */
package tma.udrive.ui.partner.banner

import android.view.View
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.R
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.model.pagebanner.PageBanner
import tma.udrive.model.pagebanner.PageBannerType
import tma.udrive.ui.common.bannercontent.barcode.BannerContentBarcodeViewCarrier
import tma.udrive.ui.common.bannercontent.image.BannerContentImageViewCarrier

/**
 * A null banner is accepted and takes the same path as an unrecognised type.
 */
abstract class PartnerBannerBlockViewCarrier(
    private val banner: PageBanner?,
) : GenerativeViewCarrier.UnitState() {

    protected abstract val androidImageApi: AndroidImageApi

    protected abstract fun goToAuthorization()

    override fun initSubject() = inflateView(R.layout.partner_banner_block)

    /**
     * The outline clipping is set before any carrier is attached, so any attached content is
     * clipped to the view's outline.
     */
    override fun onOpen(subject: View) {

        //
        // init
        //
        subject.findViewById<CarrierView>(R.id.banner_content).setClipToOutline(true)

        //
        // setup
        //
        when (banner?.type) {

            PageBannerType.Image -> {
                subject.findViewById<CarrierView>(R.id.banner_content).setViewCarrier(
                    BannerContentImageViewCarrier(
                        uri = banner.content,
                        androidImageApi = androidImageApi,
                        goToAuthorization = {
                            goToAuthorization()
                        },
                    )
                )
            }

            PageBannerType.Barcode -> {
                subject.findViewById<CarrierView>(R.id.banner_content).setViewCarrier(
                    BannerContentBarcodeViewCarrier(
                        barcode = banner.content,
                        goToAuthorization = {
                            goToAuthorization()
                        },
                    )
                )
            }

            else -> {
                // This branch runs when the banner is null or its type is neither Image nor
                // Barcode, so the slot is collapsed instead of shown empty.
                subject.findViewById<CarrierView>(R.id.banner_content).visibility = View.GONE
            }

        }

    }

}
