/*
 * Base getter class with two declared throwables, with the third slot filled by None.
 */
package ic.interfaces.getter;

import ic.throwables.None;

public abstract class BaseSafe2Getter<Value, Throwable1 extends Throwable, Throwable2 extends Throwable>
	extends BaseSafe3Getter<Value, Throwable1, Throwable2, None> implements Safe2Getter<Value, Throwable1, Throwable2> {
}
