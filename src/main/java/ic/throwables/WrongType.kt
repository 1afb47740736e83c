package ic.throwables

/**
 * A value of an unexpected type; Runtime(value) names the value.
 */
open class WrongType : Exception {

	constructor() : super()

	constructor(message: String) : super(message)


	class Runtime : RuntimeException {

		constructor(message: String) : super(message)

		constructor(value: Any?) : super("value: $value")

	}

}
