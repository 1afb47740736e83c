/*
 * Leaves one hook, implementGet, which may throw any of the four declared throwables;
 * BaseSafeUntypedGetter builds its get on it.
 */
package ic.interfaces.getter.abstr;

public abstract class BaseSafe4AbstractGetter<
		Throwable1 extends Throwable,
		Throwable2 extends Throwable,
		Throwable3 extends Throwable,
		Throwable4 extends Throwable>
implements Safe4AbstractGetter<Throwable1, Throwable2, Throwable3, Throwable4> {

	/**
	 * Returns the value untyped; typed subclasses cast it in get.
	 */
	protected abstract Object implementGet() throws Throwable1, Throwable2, Throwable3, Throwable4;

}
