/*
 * Getter with three declared throwables, with the fourth slot filled by None.
 */
package ic.interfaces.getter;

import ic.throwables.None;

public interface Safe3Getter<Value,
		Throwable1 extends java.lang.Throwable,
		Throwable2 extends java.lang.Throwable,
		Throwable3 extends java.lang.Throwable>
	extends Safe4Getter<Value, Throwable1, Throwable2, Throwable3, None> {
}
