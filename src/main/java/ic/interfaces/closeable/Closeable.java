/*
 * A closeable whose close declares no checked exception and that works in try-with-resources.
 */
package ic.interfaces.closeable;

import ic.annotations.Narrowing;

public interface Closeable extends SafeCloseable<RuntimeException>, AutoCloseable {

	@Override @Narrowing void close();
	
}
