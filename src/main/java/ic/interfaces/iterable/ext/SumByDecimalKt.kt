/*
 * Adds each item's BigDecimal to a running total that starts at zero.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Skip
import java.math.BigDecimal

inline fun <Item> Iterable<Item>.sumByBigDecimal (
	crossinline itemToDecimal : (Item) -> BigDecimal
) : BigDecimal {

	var sum : BigDecimal = BigDecimal.ZERO

	forEach { item ->

		try {

			// If the converter throws Skip, that item adds nothing and the loop moves on to the
			// next item.
			sum = sum.add(itemToDecimal(item))

		} catch (skip: Skip) {

			// Just skip
		}

	}

	return sum
}
