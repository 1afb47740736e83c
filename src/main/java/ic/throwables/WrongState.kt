/*
 * A bad-state error as a checked exception, a Runtime with an optional message, or a bare Error.
 */
package ic.throwables

/**
 * A call made in a state that does not allow it.
 */
open class WrongState : Exception() {

	class Runtime : RuntimeException {

		constructor() : super()

		constructor(message: String) : super(message)

	}

	class Error : java.lang.Error()

}
