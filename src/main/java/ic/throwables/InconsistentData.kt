/*
 * Checked exception built from a message, a cause, or both; nested Error is a java.lang.Error with
 * the same constructors plus one that takes no arguments.
 */
package ic.throwables

class InconsistentData : Exception {

	constructor(
		message : String
	) : super(message)

	constructor(
		cause : Throwable
	) : super(cause)

	constructor(
		message: String,
		cause : Throwable
	) : super(message, cause)




	class Error : java.lang.Error {

		constructor() : super()

		constructor(
			message: String
		) : super(message)

		constructor(
			cause: Throwable
		) : super(cause)

		constructor(
			message: String,
			cause: Throwable
		) : super(message, cause)

	}

}
