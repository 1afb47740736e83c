/*
 * A one-argument action whose run may throw three declared throwable types.
 */
package ic.interfaces.action;

public interface Safe3Action1<Arg, Throwable1 extends Throwable, Throwable2 extends Throwable, Throwable3 extends Throwable> {

	void run(Arg arg) throws Throwable1, Throwable2, Throwable3;

}
