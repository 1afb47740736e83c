/*
 * Subclasses walk items in implementForEach; forEach wraps the walk so a Break ends it without
 * reaching the caller.
 */
package ic.interfaces.iterable

import ic.interfaces.action.Action1
import ic.throwables.Break

abstract class BaseSafeIterable<out Item, Thrown : Throwable> : SafeIterable<Item, Thrown> {

	protected abstract fun implementForEach(action: Action1<Item>)

	/**
	 * A Break from the action stops the walk here and goes no further.
	 */
	override fun forEach(action: Action1<Item>) {
		try {
			implementForEach(action)
		} catch (breaking: Break) {}
	}

}
