/*
 * A checked access refusal, with an unchecked wrapper that carries the cause.
 */
package ic.throwables

/**
 * Thrown when access is refused; Runtime wraps the cause.
 */
open class AccessDenied : Exception() {

	class Runtime (cause: Throwable) : RuntimeException(cause)

}
