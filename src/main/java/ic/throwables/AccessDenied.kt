package ic.throwables

open class AccessDenied : Exception {

	constructor() : super()

	constructor(message: String) : super(message)

	constructor(cause: Throwable) : super(cause)


	class Runtime : RuntimeException {

		constructor(message: String) : super(message)

		constructor(cause: Throwable) : super(cause)

	}

}
