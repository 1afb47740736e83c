package ic.interfaces.iterable.untyped

import ic.interfaces.action.Action1
import ic.throwables.None

interface UntypedIterable : SafeUntypedIterable<None> {

	/**
	 * Adapts any Java Iterable, null items included, by widening the action to accept nullable
	 * values.
	 */
	class FromJavaIterable (private val javaIterable : Iterable<*>) : BaseUntypedIterable() {

		override fun implementForEach (action : Action1<Any>) {
			@Suppress("UNCHECKED_CAST") javaIterable.forEach { item -> (action as Action1<Any?>).run(item) }
		}
	}

}
