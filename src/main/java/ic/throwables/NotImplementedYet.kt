/*
 * Error, and therefore unchecked, created with or without a message.
 */
package ic.throwables

class NotImplementedYet : Error {

	constructor() : super()

	constructor(
		message : String
	) : super(message)

}
