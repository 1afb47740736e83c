/*
 * A partner described by data, with a banner, header, discounts, call to action and flags, built
 * on top of AbstractPartner.
 */
package tma.udrive.model.partners.dynamic

import android.net.Uri

import tma.udrive.model.calltoaction.CallToAction
import tma.udrive.model.pagebanner.PageBanner
import tma.udrive.model.partners.AbstractPartner
import tma.udrive.model.partners.PartnerCategory

/**
 * displayTitleLogo is always passed as null, so a DynamicPartner never has a title logo; its name,
 * description and weight are passed on to the base class.
 */
open class DynamicPartner(
    category: PartnerCategory,
    code: String,
    displayName: String? = null,
    displayLogo: Uri?,
    val displayBanner: PageBanner? = null,
    val displayHeader: String? = null,
    displayDescription: String? = null,
    val discounts: List<DynamicPartnerDiscount> = listOf(),
    val action: CallToAction? = null,
    val displayNativePromoCodes: Boolean = true,
    weight: Int = -1,
    val isLegacy: Boolean = false,
) : AbstractPartner(category, code, displayLogo, null, displayName, displayDescription, weight = weight)
