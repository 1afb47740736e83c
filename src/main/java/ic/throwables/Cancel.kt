/*
 * Checked exception; CANCEL is a shared instance that records no stack trace.
 */
package ic.throwables

/*

		Ошибка "отмена".

*/

open class Cancel : Exception() {

	companion object {

		@JvmField
		val CANCEL = object : Cancel() {

			override fun fillInStackTrace(): Nothing? =
				null

		}

	}

}
