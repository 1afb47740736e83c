/*
 * Combines BaseSafeGetter1 with Getter1, fixing the exception type parameter to None.
 */
package ic.interfaces.getter.getter1

import ic.throwables.None

abstract class BaseGetter1<out Value, Arg> : BaseSafeGetter1<Value, Arg, None>(), Getter1<Value, Arg>
