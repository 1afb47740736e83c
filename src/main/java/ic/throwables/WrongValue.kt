/*
 * A bad-value error in checked form, with Runtime and Error forms.
 */
package ic.throwables

/**
 * A value outside the expected set; Runtime(value) names the value.
 */
open class WrongValue : Exception() {

	class Runtime : RuntimeException {

		constructor() : super()

		constructor(message: String) : super(message)

		/**
		 * A String argument picks the message constructor, so Runtime("x") reads "x", not "value:
		 * x".
		 */
		constructor(value: Any?) : super("value: $value")

	}

	class Error (message: String) : java.lang.Error(message)

}
