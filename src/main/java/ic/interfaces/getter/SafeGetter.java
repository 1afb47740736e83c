/*
 * Getter with one declared throwable, with the second slot filled by None.
 */
package ic.interfaces.getter;

import ic.throwables.None;

public interface SafeGetter<Value, Throwable extends java.lang.Throwable>
	extends Safe2Getter<Value, Throwable, None> {
}
