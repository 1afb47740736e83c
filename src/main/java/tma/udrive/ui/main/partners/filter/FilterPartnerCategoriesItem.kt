/*
 * One filter entry: a partner category, null meaning all, plus its selection flag.
 */
package tma.udrive.ui.main.partners.filter

import tma.udrive.model.partners.PartnerCategory

class FilterPartnerCategoriesItem(
    val partnerCategory: PartnerCategory?,
    val isSelected: Boolean,
)
