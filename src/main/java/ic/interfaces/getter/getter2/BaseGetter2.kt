package ic.interfaces.getter.getter2

import ic.throwables.None

/**
 * Two-argument getter base whose failure type is fixed to None.
 */
abstract class BaseGetter2<out Value: Any, Arg1: Any, Arg2: Any> : BaseSafeGetter2<Value, Arg1, Arg2, None>(), Getter2<Value, Arg1, Arg2>
