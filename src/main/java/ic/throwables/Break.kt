/*
 * Stack-trace-free singleton exception; BREAK exposes it to Java and Break() throws it.
 */
package ic.throwables

object Break : RuntimeException() {

	@JvmField
	val BREAK = Break

	fun Break() {
		throw Break
	}

	override fun fillInStackTrace(): Nothing? {
		return null
	}

}
