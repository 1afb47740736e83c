/*
 * Maps a card category to its range of ride counts. Each range starts where the one before it
 * ends: A ends at 100, where B starts. D has no practical upper limit, since it runs to
 * Int.MAX_VALUE.
 */
package tma.udrive.model.services

import ic.base.ranges.int32range.ConstantInt32Range
import ic.base.ranges.int32range.Int32Range
import tma.udrive.model.cardcategory.CardCategory

fun getRidesCountRange (
    cardCategory: CardCategory
): Int32Range {
    return when (cardCategory) {
        CardCategory.Start -> ConstantInt32Range(0, 1)
        CardCategory.A -> ConstantInt32Range(1, 100)
        CardCategory.B -> ConstantInt32Range(100, 200)
        CardCategory.C -> ConstantInt32Range(200, 400)
        CardCategory.D -> ConstantInt32Range(400, Int.MAX_VALUE)
    }
}
