/*
 * Wraps a two-argument action so that doBetween runs before each call except the first; run is
 * synchronized, so calls never interleave.
 */
package ic.interfaces.action;

@SuppressWarnings("UnusedDeclaration")
public abstract class SafeBetweenAction2<Arg1, Arg2, Throwable extends java.lang.Throwable>
		implements SafeAction2<Arg1, Arg2, Throwable> {

	private volatile boolean callRunBetweenOnNextRun = false;


	@Override
	public synchronized void run(Arg1 arg1, Arg2 arg2) throws Throwable {
		if (callRunBetweenOnNextRun) {
			// If doBetween throws, implementRun is skipped for this call.
			doBetween();
		} else {
			callRunBetweenOnNextRun = true;
		}
		implementRun(arg1, arg2);
	}


	protected abstract void implementRun(Arg1 arg1, Arg2 arg2) throws Throwable;

	protected abstract void doBetween() throws Throwable;
	
}
