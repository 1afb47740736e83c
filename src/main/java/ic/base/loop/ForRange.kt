/*
 * Calls the action for each index from from inclusive to to exclusive, doing nothing when from is
 * not below to, and stops early when the action throws Break.
 */
package ic.base.loop

import ic.throwables.Break

inline fun forRange(from: Int, to: Int, action: (Int) -> Unit) {
	for (i in from until to) {
		try {
			action(i)
		} catch (b: Break) {
			break
		}
	}
}

inline fun forRange(from: Long, to: Long, action: (Long) -> Unit) {
	for (i in from until to) {
		try {
			action(i)
		} catch (b: Break) {
			break
		}
	}
}
