/*
 * Repeats an action until it throws Break, after which the lambda form runs onBreak and the Action
 * form simply returns.
 */
package ic.base.loop

import ic.interfaces.action.Action
import ic.throwables.Break

inline fun loop(onBreak: () -> Unit = {}, action: () -> Unit) {
	try {
		while (true) action()
	} catch (b: Break) {
		onBreak()
	}
}

inline fun loop(action: Action) {
	try {
		while (true) action.run()
	} catch (b: Break) {}
}
