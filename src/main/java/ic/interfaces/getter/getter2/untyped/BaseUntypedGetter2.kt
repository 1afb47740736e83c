/*
 * Fixes the exception type to None and redeclares implementGet as abstract, returning Any?, so
 * subclasses must implement it.
 */
package ic.interfaces.getter.getter2.untyped

import ic.annotations.Narrowing
import ic.throwables.None

abstract class BaseUntypedGetter2<Arg1, Arg2> : BaseSafeUntypedGetter2<Arg1, Arg2, None>(), UntypedGetter2<Arg1, Arg2> {

	@Narrowing
	protected abstract override fun implementGet(arg1: Arg1, arg2: Arg2): Any?
}
