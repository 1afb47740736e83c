/*
 * A misuse error as a checked exception, an unchecked Runtime, or an Error with an optional
 * message.
 */
package ic.throwables

/**
 * A call that should not have been made.
 */
open class WrongCall : Exception() {

	class Runtime (message: String) : RuntimeException(message)

	class Error : java.lang.Error {

		constructor() : super()

		constructor(message: String) : super(message)

	}

}
