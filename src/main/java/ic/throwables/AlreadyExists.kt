package ic.throwables

open class AlreadyExists : Exception {

	companion object {

		/**
		 * Shared instance without a stack trace.
		 */
		@JvmField
		val ALREADY_EXISTS : AlreadyExists = object : AlreadyExists() {

			override fun fillInStackTrace(): Nothing? =
				null

		}

	}

	constructor() : super()

	constructor(message: String) : super(message)


	class Runtime : RuntimeException {

		constructor(message: String) : super(message)

		constructor(cause: Throwable) : super(cause)

	}

}
