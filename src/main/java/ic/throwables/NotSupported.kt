package ic.throwables

open class NotSupported : Exception {

	constructor() : super()

	constructor(message: String) : super(message)


	class Runtime : RuntimeException {

		constructor(message: String) : super(message)

	}

	class Error : java.lang.Error {

		constructor(message: String) : super(message)

	}

}
