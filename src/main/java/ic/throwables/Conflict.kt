/*
 * Checked exception with a shared CONFLICT instance that records no stack trace.
 */
package ic.throwables

open class Conflict : Exception() {

	companion object {

		@JvmField
		val CONFLICT = object : Conflict() {

			override fun fillInStackTrace(): Nothing? {
				return null
			}

		}

	}


}
