/*
 * Consumes one value of Type, which may fail with the Thrown type.
 */
package ic.interfaces.writer;

public interface SafeWriter<Type, Thrown extends Throwable> {

	void write (Type value) throws Thrown;

}
