/*
 * A one-argument action with two declared throwables, filling the three-throwable parent's third
 * slot with None.
 */
package ic.interfaces.action;

import ic.annotations.Narrowing;
import ic.throwables.None;

public interface Safe2Action1<Arg, Throwable1 extends Throwable, Throwable2 extends Throwable>
		extends Safe3Action1<Arg, Throwable1, Throwable2, None> {

	@Narrowing @Override void run(Arg arg) throws Throwable1, Throwable2;
	
}
