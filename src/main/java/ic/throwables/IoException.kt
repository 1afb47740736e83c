/*
 * Subclass of java.io.IOException, so handlers for IOException catch it; IO_EXCEPTION is a shared
 * instance that records no stack trace, and Runtime carries a message or cause unchecked.
 */
package ic.throwables

import java.io.IOException

open class IoException : IOException {

	companion object {

		@JvmField
		val IO_EXCEPTION = object : IoException() {

			override fun fillInStackTrace(): Nothing? =
				null

		}

	}

	constructor() : super()

	constructor(message: String?) : super(message)

	constructor(cause: Throwable?) : super(cause)


	class Runtime : RuntimeException {

		constructor(message : String?) : super(message)

		constructor(cause: Throwable?) : super(cause)

	}

}
