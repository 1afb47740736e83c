/*
 * Checked exception built from a String, a Text, a cause, or both; Runtime is its unchecked form.
 */
package ic.throwables

import ic.text.Text

class FatalException : Exception {

	/**
	 * With only a cause, Throwable sets the message to cause.toString(), so the non-null assertion
	 * holds.
	 */
	override val message : String get() = super.message!!

	constructor(
		message : String
	) : super(message)

	constructor(
		message : Text
	) : super(message.asString)

	constructor(
		cause : Throwable
	) : super(cause)

	constructor(
		message : String,
		cause : Throwable
	) : super(message, cause)




	class Runtime : RuntimeException {

		constructor(
			message : String
		) : super(message)

		constructor(
			cause : Throwable
		) : super(cause)

		constructor(
			message : String,
			cause : Throwable
		) : super(message, cause)

	}

}
