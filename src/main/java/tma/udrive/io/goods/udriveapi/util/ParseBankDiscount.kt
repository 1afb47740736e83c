package tma.udrive.io.goods.udriveapi.util

import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import tma.udrive.model.partners.bank.BankPartnerCashBackItem
import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount

/**
 * Groups the raw bank entries by upper-cased partnerCode, keeping one cashback item per entry in
 * input order.
 */
internal fun parseBankPartnerFrom(
    list: List<JsonObject>
): List<BankPartnerDynamicDiscount> {
    val result: MutableList<BankPartnerDynamicDiscount> = mutableListOf()
    val buf = mutableMapOf<
        String,
        MutableList<BankPartnerCashBackItem>
    >()
    try {
        for (jsonObject in list) {
            // Upper-casing merges codes that differ only in case, for example "abc" and "ABC",
            // into one partner.
            val bankName = jsonObject.getOrSkip<String>("partnerCode").uppercase()
            val category = jsonObject.getAsStringOrNull("category")
            // A missing rate or limit becomes 0 instead of skipping the entry.
            val cashback = jsonObject.getAsInt32OrNull("cashbackRate") ?: 0
            val repayment = jsonObject.getAsInt32OrNull("cashbackLimit") ?: 0
            val displayBanner = jsonObject.getAsBoolean("displayBanner")

            // An entry with an empty partner code is skipped, and later valid entries are still
            // read.
            if (bankName.isEmpty()) continue

            val bankInfo = BankPartnerCashBackItem(
                category = category,
                cashBackRate = cashback,
                cashBackLimit = repayment,
                displayBanner = displayBanner
            )

            if (buf[bankName] == null) {
                buf[bankName] = mutableListOf(bankInfo)
            } else {
                buf[bankName]!!.add(bankInfo)
            }
        }

    } catch (e: Exception) {
        if (globalLogger.isLogLevelEnabled(LogLevel.Error)) {
            globalLogger.implementLog(LogLevel.Error, "parsePartnerDiscountFrom", "onFailure: can not parse received partner discount: $list")
        }
    }

    // Partners keep the order in which each code first appeared, because mutableMapOf preserves
    // insertion order.
    for (entry in buf.entries) {
        result.add(
            BankPartnerDynamicDiscount(
                partnerCode = entry.key,
                goods = entry.value
            )
        )
    }
    return result
}
