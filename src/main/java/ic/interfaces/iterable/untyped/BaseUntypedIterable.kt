/*
 * Binds the safe base's throwable type to None and lets subclasses implement iteration with a
 * plain lambda, wrapped as Action1.
 */
package ic.interfaces.iterable.untyped

import ic.interfaces.action.Action1
import ic.throwables.None

abstract class BaseUntypedIterable : BaseSafeUntypedIterable<None>(), UntypedIterable {

    protected open fun implementForEach(action: (item: Any) -> Unit): Unit =
            implementForEach(Action1(action))

}
