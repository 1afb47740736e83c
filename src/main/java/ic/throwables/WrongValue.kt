package ic.throwables

/**
 * A value outside the expected set; Runtime(value) names the value.
 */
open class WrongValue : Exception {

	constructor() : super()

	constructor(message: String) : super(message)


	class Runtime : RuntimeException {

		constructor() : super()

		constructor(message: String) : super(message)

		constructor(value: Any?) : super("value: $value")

	}

	class Error : java.lang.Error {

		constructor(message: String) : super(message)

	}

}
