package ic.throwables

/**
 * Thrown when an item is asked of an empty source.
 */
open class Empty : Exception {

	companion object {

		/**
		 * Shared instance without a stack trace.
		 */
		@JvmField
		val EMPTY : Empty = object : Empty() {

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
