package ic.throwables

open class InvalidValue : Exception {

	constructor() : super()

	constructor(message: String) : super(message)


}
