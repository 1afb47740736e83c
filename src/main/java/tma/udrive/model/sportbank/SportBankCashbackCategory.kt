/*
 * Defines three cashback categories with two text forms: toString gives a fixed key, and
 * toRealNameString gives a label from string resources. parseFromString maps keys back to
 * categories.
 */
package tma.udrive.model.sportbank

import ic.android.storage.res.strings.getResString
import tma.udrive.R

sealed class SportBankCashbackCategory {
    object Fuel : SportBankCashbackCategory()

    object Food : SportBankCashbackCategory()

    object Empty : SportBankCashbackCategory()

    override fun toString(): String {
        return when (this) {
            Fuel -> "Fuel"
            Food -> "Products"
            Empty -> "Empty"
        }
    }

    fun toRealNameString(): String {
        return when (this) {
            Fuel -> getResString(R.string.sport_cashback_gas_dash)
            Food -> getResString(R.string.sport_cashback_products_dash)
            Empty -> "Category not found"
        }
    }

    companion object {
        /**
         * Both "Food" and "Products" map to Food, so the "Products" that toString outputs
         * round-trips; null or any other text yields Empty.
         */
        fun parseFromString(category: String?): SportBankCashbackCategory {
            return when (category) {
                "Fuel" -> Fuel

                "Food",
                "Products" -> Food

                else -> Empty
            }
        }
    }
}
