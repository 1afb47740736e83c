/*
 * A no-argument action whose run may throw two declared throwable types.
 */
package ic.interfaces.action;

public interface Safe2Action<Throwable1 extends Throwable, Throwable2 extends Throwable> {

	void run() throws Throwable1, Throwable2;

}
