/*
 * Runs the action on every item, each wrapped as its own task handed to doInParallel.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.copyConvert
import ic.parallel.doInParallel

fun <Item> Iterable<Item>.forEachAsync (action: (Item) -> Unit) {

	doInParallel(
		this.copyConvert { item -> { action(item) } }
	)

}
