/*
 * Checked exception that can be built with or without a message.
 */
package ic.throwables

class InvalidState : Exception {

	constructor() : super()

	constructor (

		message : String

	) : super(message)

}
