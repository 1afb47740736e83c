/*
 * An absence error in checked form, with one shared instance and constructors for a message and a
 * cause, plus an unchecked Runtime form.
 */
package ic.throwables

/**
 * Thrown when the requested item is absent; Runtime is its unchecked form.
 */
open class NotExists : Exception {

	companion object {

		/**
		 * Shared instance without a stack trace.
		 */
		@JvmField
		val NOT_EXISTS : NotExists = object : NotExists() {

			// Not calling super means no stack is captured, so the shared instance is cheap to
			// throw but carries no trace.
			override fun fillInStackTrace(): Nothing? =
				null

		}

	}

	constructor() : super()

	constructor(message: String) : super(message)

	constructor(cause: Throwable) : super(cause)

	constructor(message: String, cause: Throwable) : super(message, cause)


	class Runtime : RuntimeException {

		constructor() : super()

		constructor(message: String) : super(message)

		constructor(cause: Throwable) : super(cause)

	}

}
