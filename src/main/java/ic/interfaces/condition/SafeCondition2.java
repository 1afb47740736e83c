/*
 * A two-argument test whose is may throw one declared throwable type.
 */
package ic.interfaces.condition;

public interface SafeCondition2<Arg1, Arg2, Throwable extends java.lang.Throwable> {

	boolean is(Arg1 arg1, Arg2 arg2) throws Throwable;

}
