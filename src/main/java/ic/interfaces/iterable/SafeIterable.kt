package ic.interfaces.iterable

import ic.interfaces.action.Action1

/**
 * Items that can be walked through; Thrown names the checked failure a walk may throw.
 */
interface SafeIterable<out Item, Thrown : Throwable> {

	/**
	 * Passes each item to action in turn; a Break thrown by action ends the walk.
	 */
	infix fun forEach(action: Action1<Item>)

}
