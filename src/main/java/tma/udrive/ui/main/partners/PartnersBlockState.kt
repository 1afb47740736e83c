/*
 * Holds the partner category for the block, which may be null.
 */
package tma.udrive.ui.main.partners

import tma.udrive.model.partners.PartnerCategory

class PartnersBlockState(
    val selectedPartnerCategory: PartnerCategory?,
)
