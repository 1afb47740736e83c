/*
 * A one-argument test whose check may throw one declared throwable type.
 */
package ic.interfaces.condition;

public interface SafeCondition1<Arg, Throwable extends java.lang.Throwable> {

	boolean check(Arg arg) throws Throwable;

}
