/*
 * Defines a five-step cashback ladder, Start then A through D, with the same ranks, percentages
 * and month limits as CardCategory. Each singleton links to the next rank up, and the companion
 * reads categories back from their names and compares two of them by rank.
 */
package tma.udrive.model.cashbackcategory

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import kotlin.math.abs

sealed class CashBackCategory {

    object Start : CashBackCategory() {
        override val next get() = A
        override val index get() = 0
        override val cashbackPercentage get() = 0
        override val cashbackCommonMonthLimitUah get() = 0
        override fun toString() = "Start"
    }

    object A : CashBackCategory() {
        override val next get() = B
        override val index get() = 1
        override val cashbackPercentage get() = 3
        override val cashbackCommonMonthLimitUah get() = 500
        override fun toString() = "A"
    }

    object B : CashBackCategory() {
        override val next get() = C
        override val index get() = 2
        override val cashbackPercentage get() = 4
        override val cashbackCommonMonthLimitUah get() = 600
        override fun toString() = "B"
    }

    object C : CashBackCategory() {
        override val next get() = D
        override val index get() = 3
        override val cashbackPercentage get() = 5
        override val cashbackCommonMonthLimitUah get() = 700
        override fun toString() = "C"
    }

    object D : CashBackCategory() {
        /**
         * D ends the chain, so next is null here.
         */
        override val next: CashBackCategory? get() = null
        override val index get() = 4
        override val cashbackPercentage get() = 7
        override val cashbackCommonMonthLimitUah get() = 1000
        override fun toString() = "D"
    }

    /**
     * Following next from Start reaches A, B, C and D in order, and index rises by one at each
     * step.
     */
    abstract val next: CashBackCategory?

    abstract val index: Int

    abstract val cashbackPercentage: Int

    abstract val cashbackCommonMonthLimitUah: Int

    companion object {

        /**
         * Listed in index order, so a category's position here equals its index.
         */
        val all: List<CashBackCategory> = ListFromArray(
            arrayOf<CashBackCategory>(
                Start, A, B, C, D
            )
        )

        /**
         * Matches the exact text each object's toString returns, so a stored name reads back as
         * the same object. Null, empty or unrecognised input gives Start.
         */
        fun parse(value: String?): CashBackCategory {
            return when(value) {
                CATEGORY_START -> Start
                CATEGORY_A -> A
                CATEGORY_B -> B
                CATEGORY_C -> C
                CATEGORY_D -> D
                else -> Start
            }
        }

        private const val CATEGORY_START = "Start"
        private const val CATEGORY_A = "A"
        private const val CATEGORY_B = "B"
        private const val CATEGORY_C = "C"
        private const val CATEGORY_D = "D"

        /**
         * Strict comparison, so moving from B (2) to Start (0) is a downgrade, while staying at B
         * is not.
         */
        fun isDowngrade(
            oldCardCategory: CashBackCategory,
            newCardCategory: CashBackCategory,
        ): Boolean {
            return oldCardCategory.index > newCardCategory.index
        }

        /**
         * Rank difference without sign, for example Start (0) and C (3) give 3 in either order.
         */
        fun calculateDistance(
            oldCardCategory: CashBackCategory,
            newCardCategory: CashBackCategory,
        ): Int {
            return abs(oldCardCategory.index - newCardCategory.index)
        }
    }

}
