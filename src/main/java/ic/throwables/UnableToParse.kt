/*
 * Checked exception built from nothing, a message, a cause, or both; UNABLE_TO_PARSE is a shared
 * stack-trace-free instance, and Runtime offers the unchecked form.
 */
package ic.throwables

open class UnableToParse : Exception {

	companion object {

		@JvmField
		val UNABLE_TO_PARSE = object : UnableToParse() {

			override fun fillInStackTrace(): Nothing? {
				return null
			}

		}

	}



	constructor() : super()

	constructor(message: String) : super(message)

	constructor(cause: Throwable) : super(cause)

	constructor (

		message : String,
		cause : Throwable

	) : super (

		message,
		cause

	)





	/**
	 * Unlike the outer class, it has no constructor without arguments.
	 */
	class Runtime : RuntimeException {


		constructor(

			message: String

		) : super(message)

		constructor(

			cause: Throwable

		) : super(cause)

		constructor (

			message: String,
			cause: Throwable

		) : super (

			message,
			cause

		)


	}



}
