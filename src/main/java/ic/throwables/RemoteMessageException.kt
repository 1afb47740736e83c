/*
 * Checked exception whose message is the non-null String it was given.
 */
package ic.throwables

class RemoteMessageException (

	message : String

) : Exception(message) {

	override val message : String get() = super.message!!

}
