/*
 * Combines BaseSafeGetter with Getter, fixing the exception type parameter to None.
 */
package ic.interfaces.getter

import ic.throwables.None

abstract class BaseGetter<Value : Any> : BaseSafeGetter<Value, None>(), Getter<Value>
