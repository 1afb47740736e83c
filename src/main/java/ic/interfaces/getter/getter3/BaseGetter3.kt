/*
 * Combines BaseSafeGetter3 with Getter3, fixing the exception type parameter to None.
 */
package ic.interfaces.getter.getter3

import ic.throwables.None

abstract class BaseGetter3<out Value, Arg1, Arg2, Arg3>
	: BaseSafeGetter3<Value, Arg1, Arg2, Arg3, None>(), Getter3<Value, Arg1, Arg2, Arg3>
