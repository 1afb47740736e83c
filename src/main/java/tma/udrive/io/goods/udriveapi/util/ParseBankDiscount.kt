/*
 * Groups raw bank goods JSON objects into one BankPartnerDynamicDiscount per partner code. Each
 * object becomes a BankPartnerCashBackItem appended to a map keyed by the uppercased code. The map
 * entries are then turned into the result list.
 */
package tma.udrive.io.goods.udriveapi.util

import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import tma.udrive.model.partners.bank.BankPartnerCashBackItem
import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount

internal fun parseBankPartnerFrom(
    list: List<JsonObject>
): List<BankPartnerDynamicDiscount> {
    val result: MutableList<BankPartnerDynamicDiscount> = mutableListOf()
    val cashBackItemsByPartnerCode = mutableMapOf<
        String,
        MutableList<BankPartnerCashBackItem>
    >()
    // One try wraps the whole loop, so an exception from any entry stops reading the rest, while
    // partners collected before it are still returned.
    try {
        for (jsonObject in list) {
            // Uppercasing merges codes that differ only in case: "sportBank" and "SPORTBANK" both
            // add items under "SPORTBANK".
            val partnerCode = jsonObject.getOrSkip<String>("partnerCode").uppercase()
            val category = jsonObject.getAsStringOrNull("category")
            // A missing rate or limit becomes 0 instead of failing the entry.
            val cashBackRate = jsonObject.getAsInt32OrNull("cashbackRate") ?: 0
            val cashBackLimit = jsonObject.getAsInt32OrNull("cashbackLimit") ?: 0
            val displayBanner = jsonObject.getAsBoolean("displayBanner")

            // An entry with an empty partner code is skipped, and later valid entries are still
            // read.
            if (partnerCode.isEmpty()) continue

            val cashBackItem = BankPartnerCashBackItem(
                category = category,
                cashBackRate = cashBackRate,
                cashBackLimit = cashBackLimit,
                displayBanner = displayBanner
            )

            if (cashBackItemsByPartnerCode[partnerCode] == null) {
                cashBackItemsByPartnerCode[partnerCode] = mutableListOf(cashBackItem)
            } else {
                cashBackItemsByPartnerCode[partnerCode]!!.add(cashBackItem)
            }
        }

    } catch (e: Exception) {
        if (globalLogger.isLogLevelEnabled(LogLevel.Error)) {
            globalLogger.implementLog(LogLevel.Error, "parsePartnerDiscountFrom", "onFailure: can not parse received partner discount: $list")
        }
    }

    // mutableMapOf keeps insertion order, so partners come out in the order their first entry
    // appeared, and each partner's items keep their input order.
    for (entry in cashBackItemsByPartnerCode.entries) {
        result.add(
            BankPartnerDynamicDiscount(
                partnerCode = entry.key,
                goods = entry.value
            )
        )
    }
    return result
}
