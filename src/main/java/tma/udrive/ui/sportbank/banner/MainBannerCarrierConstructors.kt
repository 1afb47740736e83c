/*
 * Creates a MainBannerViewCarrier whose getters return the discount and profile captured at
 * construction. They stay fixed for the carrier's lifetime.
 */
package tma.udrive.ui.sportbank.banner

import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount

fun MainBannerViewCarrier(
    bankDiscount: BankPartnerDynamicDiscount?,
    profile: GetProfileOutput,
) = object : MainBannerViewCarrier() {
    // The discount may be null, while the profile is always present.
    override val bankDiscount get() = bankDiscount
    override val profile get() = profile
}
