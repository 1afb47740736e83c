/*
 * Builds partner model objects for hard-coded legacy data by returning anonymous subclasses of
 * PartnerCategory, DynamicPartner, DynamicPartnerDiscount and GasStationPartnerDiscount. Each logo
 * URI is resolved from its resource ID once, when the factory runs. Every display text is a getter
 * that reads a string resource, or runs localise on a per-locale map, each time it is accessed, so
 * the text reflects the locale in effect at the moment it is read.
 */
package tma.udrive.io.partners.legacy

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.globalLocalizedContext
import java.util.Locale
import tma.udrive.model.localise
import tma.udrive.model.resourceUri
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.PartnerCategory
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.dynamic.DynamicPartnerDiscount
import tma.udrive.model.partners.gasstation.GasStationPartnerDiscount

/**
 * The default weight of -1 applies only when the caller passes none; the category repository
 * always passes one.
 */
fun legacyPartnerCategoryAdapter(
    serviceName: String,
    logoResourceId: Int,
    shortNameResourceId: Int,
    longNameResourceId: Int,
    weight: Int = -1
): PartnerCategory {

    val logoUri = globalLocalizedContext.resourceUri(logoResourceId)

    return object : PartnerCategory(serviceName, logoUri, weight = weight) {

        // Looked up on every read rather than stored when the category is created.
        override val displayShortName get() = getResString(shortNameResourceId)

        override val displayLongName get() = getResString(longNameResourceId)

    }

}


// ===============================================================================


fun legacyPartnerAdapter(
    category: PartnerCategory,
    code: String,
    logoResourceId: Int,
    displayName: Map<Locale, String> = emptyMap(),
    displayDescription: Map<Locale, String> = emptyMap(),
    discounts: List<DynamicPartnerDiscount> = emptyList(),
): DynamicPartner {

    // Resolved once here, so the partner keeps this logo URI for its whole lifetime.
    val logoUri = globalLocalizedContext.resourceUri(logoResourceId)

    return object : DynamicPartner(
        category = category,
        code = code,
        displayLogo = logoUri,
        discounts = discounts,
        isLegacy = true,
    ) {

        // Here displayName resolves to the function parameter, because Kotlin prefers locals over
        // inherited members; renaming the parameter would make this getter call itself.
        override val displayName get() = displayName.localise()

        override val displayDescription get() = displayDescription.localise()

    }

}


// ===============================================================================


fun legacyPartnerDiscountAdapter(
    displayText: Map<Locale, String>,
    displayUnit: Map<Locale, String>,
    discount: String,
): DynamicPartnerDiscount {

    return object : DynamicPartnerDiscount(discount = discount) {

        override val displayText get() = displayText.localise()

        override val displayUnit get() = displayUnit.localise()

    }

}


// ===============================================================================


fun legacyGasStationDiscountAdapter(
    displayText: Map<Locale, String>,
    displayDescription: Map<Locale, String>,
    displayUnit: Map<Locale, String>,
    discountByCategory: (CardCategory) -> String,
    discountPrefixText: String? = null,
): GasStationPartnerDiscount {

    // discountByCategory is handed straight to the superclass; discountPrefixText stays null
    // unless the caller supplies one.
    return object : GasStationPartnerDiscount(discountByCategory = discountByCategory) {

        override val displayText get() = displayText.localise()

        override val displayDescription get() = displayDescription.localise()

        override val displayUnit get() = displayUnit.localise()

        override val discountPrefixText get() = discountPrefixText

    }

}
