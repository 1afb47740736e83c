/*
 * Holds a resources result made of eleven read-only strings plus toUpdateTexts, a map from
 * CardCategory to a string, all of them required at construction.
 */
package tma.udrive.io.sportbank.resources

import tma.udrive.model.cardcategory.CardCategory

class GetSportBankResourcesOutput(
    val cardIssuance: String,
    val replenishmentPhone: String,
    val transfer: String,
    val cashAtmPersonal: String,
    val cashAtmCredit: String,
    val creditLimit: String,
    val creditPercent: String,
    val balancePercent: String,
    val sportSupport: String,
    val paymentToBudget: String,
    val chooseCashback: String,
    val toUpdateTexts: Map<CardCategory, String>
)
