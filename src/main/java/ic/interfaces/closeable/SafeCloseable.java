/*
 * Something that can be closed, where close may throw one declared throwable type.
 */
package ic.interfaces.closeable;

public interface SafeCloseable<Throwable extends java.lang.Throwable> {

	void close() throws Throwable;

}
