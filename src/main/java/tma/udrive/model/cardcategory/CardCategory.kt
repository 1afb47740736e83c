/*
 * Defines a fixed ladder of five card categories, Start then A through D, each a singleton holding
 * its rank, successor, cashback percentage and month limit. Ranks run from 0 to 4 in the same
 * order as all, and next climbs that order until D, which has no successor. The companion turns
 * stored text back into a category and compares two categories by rank, both for direction and for
 * the number of steps between them.
 */
package tma.udrive.model.cardcategory

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import kotlin.math.abs

sealed class CardCategory {

    object Start : CardCategory() {
        override val next get() = A
        override val index get() = 0
        override val cashbackPercentage get() = 0
        override val cashbackCommonMonthLimitUah get() = 0
        override fun toString() = "Start"
    }

    object A : CardCategory() {
        override val next get() = B
        override val index get() = 1
        override val cashbackPercentage get() = 3
        override val cashbackCommonMonthLimitUah get() = 500
        override fun toString() = "A"
    }

    object B : CardCategory() {
        override val next get() = C
        override val index get() = 2
        override val cashbackPercentage get() = 4
        override val cashbackCommonMonthLimitUah get() = 600
        override fun toString() = "B"
    }

    object C : CardCategory() {
        override val next get() = D
        override val index get() = 3
        override val cashbackPercentage get() = 5
        override val cashbackCommonMonthLimitUah get() = 700
        override fun toString() = "C"
    }

    object D : CardCategory() {
        /**
         * D is the top rank, so next is null, and any loop that follows next stops here.
         */
        override val next: CardCategory? get() = null
        override val index get() = 4
        override val cashbackPercentage get() = 7
        override val cashbackCommonMonthLimitUah get() = 1000
        override fun toString() = "D"
    }

    /**
     * Gives the category one rank up, so following next from Start visits A, B, C and D in turn.
     */
    abstract val next: CardCategory?

    abstract val index: Int

    /**
     * A whole-number percentage, for example 3 for A, rising with index from 0 at Start to 7 at D.
     */
    abstract val cashbackPercentage: Int

    /**
     * A month limit paired with the percentage: 0 at Start, rising to 1000 at D.
     */
    abstract val cashbackCommonMonthLimitUah: Int

    override fun toString(): String {
        return when (this) {
            Start -> CATEGORY_START
            A -> CATEGORY_A
            B -> CATEGORY_B
            C -> CATEGORY_C
            D -> CATEGORY_D
        }
    }

    companion object {

        /**
         * Listed in index order, so each category's position here equals its index.
         */
        val all: List<CardCategory> = ListFromArray(
            arrayOf<CardCategory>(
                Start, A, B, C, D
            )
        )

        /**
         * Matches the exact, case-sensitive text that each object's toString returns, so
         * parse(x.toString()) gives back x. Null, empty or unknown text falls back to Start
         * instead of failing.
         */
        fun parse(value: String?): CardCategory {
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
         * True only when the new rank is strictly lower, for example C (3) to A (1). The same
         * category on both sides gives false.
         */
        fun isDowngrade(
            oldCardCategory: CardCategory,
            newCardCategory: CardCategory,
        ): Boolean {
            return oldCardCategory.index > newCardCategory.index
        }

        /**
         * Counts rank steps and ignores direction, so D (4) and A (1) give 3 in either order, and
         * the same category gives 0.
         */
        fun calculateDistance(
            oldCardCategory: CardCategory,
            newCardCategory: CardCategory,
        ): Int {
            return abs(oldCardCategory.index - newCardCategory.index)
        }
    }

}
