/*
 * A three-argument action whose run may throw one declared throwable type.
 */
package ic.interfaces.action;

public interface SafeAction3<Arg1, Arg2, Arg3, Throwable extends java.lang.Throwable> {
	
	void run(Arg1 arg1, Arg2 arg2, Arg3 arg3) throws Throwable;

}
