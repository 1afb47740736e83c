/*
 * Wraps each list item in a task that calls action on it, then hands all tasks to doInParallel.
 */
package ic.interfaces.iterable.untyped

import ic.parallel.doInParallel
import ic.struct.list.untyped.UntypedList

fun <Item> UntypedList.forEachAsync(action: (item: Item) -> Unit) {

    val actions = copyConvert { item: Item ->

        val task = { action(item) }

        task

    }

    doInParallel(actions)

}
