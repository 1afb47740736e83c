/*
 * Builds a concrete item carrier from a lambda; the anonymous subclass hands each clicked
 * category, null included, straight to it.
 */
package tma.udrive.ui.main.partners.filter

import kotlin.Unit
import tma.udrive.model.partners.PartnerCategory

inline fun FilterPartnerCategoriesItemViewCarrier(
    crossinline onPartnerCategoryClick: (PartnerCategory?) -> Unit
) = object : FilterPartnerCategoriesItemViewCarrier() {

    override fun onPartnerCategoryClick(partnerCategory: PartnerCategory?) =
        onPartnerCategoryClick.invoke(partnerCategory)

}
