/*
 * An unsupported-case error as a checked exception, an unchecked Runtime, or a java.lang.Error.
 */
package ic.throwables

/**
 * Thrown for an argument or class that is not handled.
 */
open class NotSupported : Exception() {

	class Runtime (message: String) : RuntimeException(message)

	class Error (message: String) : java.lang.Error(message)

}
