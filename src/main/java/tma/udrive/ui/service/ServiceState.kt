/*
 * Holds the service screen's state: an optional card category and a required gas station.
 */
package tma.udrive.ui.service

import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.partners.gasstation.GasStationPartner

class ServiceState(
    val cardCategory: CardCategory?,
    val gasStation: GasStationPartner,
)
