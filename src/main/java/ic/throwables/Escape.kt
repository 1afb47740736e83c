/*
 * Stack-trace-free singleton unchecked exception; ESCAPE exposes it to Java and Escape() throws
 * it.
 */
package ic.throwables

object Escape : RuntimeException() {

	@JvmField
	val ESCAPE = Escape

	fun Escape() {
		throw Escape
	}

	override fun fillInStackTrace(): Nothing? {
		return null
	}

}
