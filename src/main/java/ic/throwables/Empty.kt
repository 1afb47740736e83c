/*
 * An error for an empty source: a shared checked instance, plus a Runtime built from a message or
 * a cause.
 */
package ic.throwables

/**
 * Thrown when an item is asked of an empty source; Runtime is its unchecked form.
 */
open class Empty : Exception() {

	companion object {

		/**
		 * Shared instance without a stack trace.
		 */
		@JvmField
		val EMPTY : Empty = object : Empty() {

			// Not calling super means no stack is captured.
			override fun fillInStackTrace(): Nothing? =
				null

		}

	}

	class Runtime : RuntimeException {

		constructor(message: String) : super(message)

		constructor(cause: Throwable) : super(cause)

	}

}
