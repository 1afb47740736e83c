/*
 * Result of a common-partners fetch, holding the parsed dynamic partners.
 */
package tma.udrive.io.partners.pages

import tma.udrive.model.partners.dynamic.DynamicPartner

class GetCommonPartnersOutput(
    val dynamicPartners: List<DynamicPartner>
)
