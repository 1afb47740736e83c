/*
 * Wraps each item in a closure that calls action, then hands all the closures to doInParallel.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.parallel.doInParallel

fun <Item> Iterable<Item>.forEachInParallel(action: (Item) -> Unit)  {

	val actions= copyConvert { item->

		{ action(item) }

	}

	doInParallel(actions)
}
