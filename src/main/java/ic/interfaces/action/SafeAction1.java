/*
 * A one-argument action with one declared throwable, with the second filled by None.
 */
package ic.interfaces.action;

import ic.annotations.Narrowing;
import ic.throwables.None;

public interface SafeAction1<Arg, Throwable extends java.lang.Throwable>
		extends Safe2Action1<Arg, Throwable, None> {

	@Narrowing @Override void run(Arg arg) throws Throwable;
	
}
