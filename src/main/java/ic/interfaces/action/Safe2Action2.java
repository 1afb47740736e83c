/*
 * A two-argument action whose run may throw two declared throwable types.
 */
package ic.interfaces.action;

public interface Safe2Action2<Arg1, Arg2, Throwable1 extends Throwable, Throwable2 extends Throwable> {

	void run(Arg1 arg1, Arg2 arg2) throws Throwable1, Throwable2;

}
