/*
 * Checked exception, with or without a message; OUT_OF_LIMIT is a shared stack-trace-free
 * instance, and Runtime offers the same constructors unchecked.
 */
package ic.throwables

open class OutOfLimit : Exception {

	companion object {

		@JvmField
		val OUT_OF_LIMIT : OutOfLimit = object : OutOfLimit() {

			override fun fillInStackTrace(): Nothing? =
				null

		}

	}


	constructor() : super()

	constructor (

		message : String

	) : super(message)




	class Runtime : RuntimeException {

		constructor() : super()

		constructor (

			message : String

		) : super(message)

	}

}
