/*
 * Checked exception with a nullable message and cause; Runtime is unchecked, and @JvmOverloads
 * lets Java omit trailing arguments, which default to null.
 */
package ic.throwables

class InvalidSyntax : Exception {

	constructor() : super()

	constructor(message: String?) : super(message)

	constructor (

		message : String?,
		cause : Throwable?

	) : super (

		message,
		cause

	)




	class Runtime @JvmOverloads constructor (

		message : String? = null,
		cause : Throwable? = null

	) : RuntimeException (

		message,
		cause

	)

}
