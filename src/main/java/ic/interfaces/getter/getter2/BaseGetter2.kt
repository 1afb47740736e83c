/*
 * Combines BaseSafeGetter2 with Getter2, fixing the exception type parameter to None.
 */
package ic.interfaces.getter.getter2

import ic.throwables.None

abstract class BaseGetter2<out Value, Arg1, Arg2> : BaseSafeGetter2<Value, Arg1, Arg2, None>(), Getter2<Value, Arg1, Arg2>
