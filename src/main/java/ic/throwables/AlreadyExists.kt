/*
 * A checked duplicate error, with a shared instance and an unchecked wrapper.
 */
package ic.throwables

/**
 * Thrown when an item to add is already there; Runtime is its unchecked form.
 */
open class AlreadyExists : Exception() {

	companion object {

		/**
		 * Shared instance without a stack trace.
		 */
		@JvmField
		val ALREADY_EXISTS : AlreadyExists = object : AlreadyExists() {

			// Not calling super means no stack is captured, so the shared instance is cheap to
			// throw.
			override fun fillInStackTrace(): Nothing? =
				null

		}

	}

	class Runtime (cause: Throwable) : RuntimeException(cause)

}
