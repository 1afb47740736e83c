/*
 * Base getter class with three declared throwables, built on the four-throwable base with the
 * fourth filled by None.
 */
package ic.interfaces.getter;

import ic.throwables.None;

@SuppressWarnings("UnusedDeclaration")
public abstract class BaseSafe3Getter<Value, Throwable1 extends Throwable, Throwable2 extends Throwable, Throwable3 extends Throwable>
	extends BaseSafe4Getter<Value, Throwable1, Throwable2, Throwable3, None> implements Safe3Getter<Value, Throwable1, Throwable2, Throwable3> {
}
