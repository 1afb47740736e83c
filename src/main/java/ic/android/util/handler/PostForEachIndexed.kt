/*
 * Visits list items one per main-thread loop step, delayMs apart, and calls onFinish after the
 * last one.
 */
package ic.android.util.handler

import ic.base.kfunctions.DoNothing
import ic.interfaces.cancelable.Cancelable
import ic.struct.list.List
import ic.throwables.Break

inline fun <Item> List<Item>.postForEachIndexed(
	
	delayMs: Long = 256,
	noinline onFinish: () -> Unit = DoNothing,
	crossinline iteration: (index: Int, item: Item) -> Unit
): Cancelable? {

	// An empty list schedules nothing, returns null and skips onFinish.
	if (isEmpty) return null
	
	var index = 0
	
	return postLoop(delayMs, onFinish) {
	
		if (index >= length) throw Break
		
		iteration(index, get(index))
		
		index++
		
	}

}
