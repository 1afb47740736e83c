package ic.interfaces.getter.abstr;

/**
 * Untyped root of the getters; the four type parameters name the checked failures a get may throw.
 */
public interface Safe4AbstractGetter<
		Throwable1 extends Throwable,
		Throwable2 extends Throwable,
		Throwable3 extends Throwable,
		Throwable4 extends Throwable> {
}
