/*
 * Singleton checked exception whose one instance is created without capturing a stack trace.
 */
package ic.throwables

object Timeout : Exception() {

	override fun fillInStackTrace(): Nothing? =
		null

}
