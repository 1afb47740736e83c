/*
 * Base getter class with one declared throwable, with the second slot filled by None.
 */
package ic.interfaces.getter;

import ic.throwables.None;

public abstract class BaseSafeGetter<Value, Throwable extends java.lang.Throwable>
	extends BaseSafe2Getter<Value, Throwable, None> implements SafeGetter<Value, Throwable> {
}
