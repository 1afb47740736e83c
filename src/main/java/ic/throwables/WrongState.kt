package ic.throwables

open class WrongState : Exception {

	constructor() : super()

	constructor(message: String) : super(message)


	class Runtime : RuntimeException {

		constructor() : super()

		constructor(message: String) : super(message)

	}

	class Error : java.lang.Error {

		constructor() : super()

		constructor(message: String) : super(message)

	}

}
