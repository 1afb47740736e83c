/*
 * Wraps a one-argument action so that doBetween runs before each call except the first, which
 * places it only between consecutive runs.
 */
package ic.interfaces.action;

public abstract class SafeBetweenAction1<Arg, Throwable extends java.lang.Throwable>
		implements SafeAction1<Arg, Throwable> {

	private volatile boolean callRunBetweenOnNextRun = false;


	@Override
	public synchronized void run(Arg arg) throws Throwable {
		if (callRunBetweenOnNextRun) {
			doBetween();
		} else {
			// The flag is set before implementRun, so a first run that throws still counts as
			// done.
			callRunBetweenOnNextRun = true;
		}
		implementRun(arg);
	}


	protected abstract void implementRun(Arg arg) throws Throwable;

	protected abstract void doBetween() throws Throwable;
	
}
