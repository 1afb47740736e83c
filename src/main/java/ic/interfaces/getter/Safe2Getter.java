/*
 * Getter with two declared throwables, with the third slot filled by None.
 */
package ic.interfaces.getter;

import ic.throwables.None;

public interface Safe2Getter<Value,
	Throwable1 extends java.lang.Throwable,
	Throwable2 extends java.lang.Throwable>
	extends Safe3Getter<Value, Throwable1, Throwable2, None> {
}
