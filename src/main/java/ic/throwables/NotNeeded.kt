/*
 * Checked exception with a stack-trace-free shared NOT_NEEDED instance; Runtime is unchecked and
 * is built from nothing, a message or a cause.
 */
package ic.throwables

open class NotNeeded (


) : Exception(

) {

	companion object {

		@JvmField
		val NOT_NEEDED = object : NotNeeded() {

			override fun fillInStackTrace(): Nothing? {
				return null
			}

		}

	}






	class Runtime : RuntimeException {


		constructor() : super()

		constructor(

			message : String

		) : super(message)

		constructor(

			cause: Throwable

		) : super(cause)


	}


}
