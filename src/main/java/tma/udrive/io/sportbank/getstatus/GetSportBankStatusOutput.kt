/*
 * Holds a sport-bank card status and its cashback settings. The is400 and request fields default
 * to false, empty and zero, and cardStatus is the only mutable property.
 */
package tma.udrive.io.sportbank.getstatus

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import tma.udrive.model.sportbank.SportBankCardStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory

class GetSportBankStatusOutput(
    var cardStatus: SportBankCardStatus,
    val cashbackValidity: Int,
    val cashbackType: SportBankCashbackCategory,
    val nextCashbackType: SportBankCashbackCategory,
    val cashbackTypeUpdatedOn: Date,
    val createdOn: Date,
    val is400: Boolean = false,
    val requestDetails: String = "",
    val requestTitle: String = "",
    val requestError: BigDecimal = BigDecimal.ZERO,
) {
    companion object {
        /**
         * Expects the exact pattern with milliseconds and a literal trailing Z; any parse error
         * yields the current time instead of throwing.
         */
        fun parseStrToDate(date: String): Date {
            return try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(date) ?: Date()
            } catch (e: Exception) {
                Date()
            }
        }
    }
}
