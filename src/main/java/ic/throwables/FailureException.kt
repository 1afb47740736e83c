/*
 * Checked exception that carries any failure value and is built without capturing a stack trace.
 */
package ic.throwables

class FailureException (

	val failure : Any?

) : Exception() {

	override fun fillInStackTrace(): Nothing? =
		null

}
