/*
 * Stack-trace-free singleton exception thrown by Skip(); nested Runtime and Error carry a message
 * as unchecked variants.
 */
package ic.throwables

object Skip : RuntimeException() {

	@JvmField
	val SKIP = Skip

	fun Skip() {
		throw Skip
	}

	override fun fillInStackTrace(): Nothing? {
		return null
	}

	class Runtime (message: String) : RuntimeException(message)

	class Error (message: String) : java.lang.Error(message)

}
