/*
 * Builds one closure per item for the BigDecimal conversion, runs them through doInParallel, and
 * adds up the returned values.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.parallel.doInParallel
import java.math.BigDecimal

inline fun <Item> Iterable<Item>.sumByBigDecimalInParallel (
	crossinline getBigDecimal : (Item) -> BigDecimal
) : BigDecimal {

	val actions= copyConvert { item->

		{ getBigDecimal(item) }

	}

	val results = doInParallel(actions)

	return results.sum()
}
