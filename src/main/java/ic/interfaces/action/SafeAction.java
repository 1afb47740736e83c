/*
 * A no-argument action with one declared throwable, with the second slot of Safe2Action fixed to
 * RuntimeException; DoNothing's run is empty.
 */
package ic.interfaces.action;

public interface SafeAction<Throwable extends java.lang.Throwable>
		extends Safe2Action<Throwable, RuntimeException> {

	@Override void run() throws Throwable;


	
	class DoNothing<Throwable extends java.lang.Throwable> implements SafeAction<Throwable> {

		@Override
		public void run() throws Throwable {}
		
	}
	
}
