/*
 * Builds the walk from get alone: forEach and skip both call get until it throws End, which is
 * caught here as the normal finish.
 */
package ic.interfaces.iterator

import ic.interfaces.action.Action1
import ic.interfaces.iterable.BaseSafeIterable
import ic.throwables.End

abstract class BaseSafeIterator<Item, Thrown : Throwable> : BaseSafeIterable<Item, Thrown>(), SafeIterator<Item, Thrown> {

	/**
	 * Reads items till End.
	 */
	override fun implementForEach(action: Action1<Item>) {
		while (true) action.run(try { get() } catch (end: End) { break })
	}

	override fun skip() {
		try { while (true) get() } catch (end: End) {}
	}

}
