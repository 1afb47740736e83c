/*
 * Exposes the request-new and issued-codes BlockingJob objects through the PromoCodeApi interface,
 * as one shared singleton.
 */
package tma.udrive.io.promocode.udriveapi

import tma.udrive.io.promocode.PromoCodeApi
import tma.udrive.io.promocode.udriveapi.requestnew.BlockingJob

object UDriveBlockingPromoCodeApi : PromoCodeApi {

    override val requestNewPromoCodeJob get() = BlockingJob

    override val requestIssuedPromoCodesJob get() = tma.udrive.io.promocode.udriveapi.issued.BlockingJob

}
