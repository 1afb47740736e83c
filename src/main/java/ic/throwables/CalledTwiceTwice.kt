/*
 * Checked and unchecked forms of the repeated-call error.
 */
package ic.throwables

/**
 * A call that may be made only once was made again.
 */
open class CalledTwiceTwice : Exception() {

	class Runtime (message: String) : RuntimeException(message)

}
