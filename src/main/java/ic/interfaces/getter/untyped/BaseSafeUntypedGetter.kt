/*
 * Fills the last three throwable slots with None so only Thrown varies, and get hands back
 * implementGet's result as the caller's Value.
 */
package ic.interfaces.getter.untyped

import ic.interfaces.getter.abstr.BaseSafe4AbstractGetter
import ic.throwables.None

abstract class BaseSafeUntypedGetter<Thrown : Throwable> :
	BaseSafe4AbstractGetter<Thrown, None, None, None>(), SafeUntypedGetter<Thrown> {

	/**
	 * The cast is unchecked; a wrong Value fails where the caller uses it.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <Value> get() = implementGet() as Value

}
