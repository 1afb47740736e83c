/*
 * Checked exception with a shared NOT_AUTHORIZED instance that records no stack trace.
 */
package ic.throwables

open class NotAuthorized : Exception() {

	companion object {

		@JvmField
		val NOT_AUTHORIZED = object : NotAuthorized() {

			override fun fillInStackTrace(): Nothing? =
				null

		}

	}

}
