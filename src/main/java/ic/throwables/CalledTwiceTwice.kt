package ic.throwables

/**
 * A call that may be made only once was made again.
 */
open class CalledTwiceTwice : Exception {

	constructor() : super()

	constructor(message: String) : super(message)


	class Runtime : RuntimeException {

		constructor(message: String) : super(message)

	}

}
