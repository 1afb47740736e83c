/*
 * Writes a value together with an argument, which may fail with Thrown.
 */
package ic.interfaces.writer;

public interface SafeWriter1<Type, Arg, Thrown extends Throwable> {

	void write (Arg argument, Type value) throws Thrown;

}
