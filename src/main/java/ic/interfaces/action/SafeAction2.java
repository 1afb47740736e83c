/*
 * A two-argument action with one declared throwable, with the second fixed to RuntimeException.
 */
package ic.interfaces.action;

import ic.annotations.Narrowing;

public interface SafeAction2<Arg1, Arg2, Throwable extends java.lang.Throwable>
		extends Safe2Action2<Arg1, Arg2, Throwable, RuntimeException> {

	@Override @Narrowing void run(Arg1 arg1, Arg2 arg2) throws Throwable;

}
