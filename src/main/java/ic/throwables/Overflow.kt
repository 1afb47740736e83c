/*
 * Checked exception with a shared OVERFLOW instance that records no stack trace.
 */
package ic.throwables

open class Overflow : Exception() {

	companion object {

		@JvmField
		val OVERFLOW = object : Overflow() {

			override fun fillInStackTrace(): Nothing? {
				return null
			}

		}

	}

}
