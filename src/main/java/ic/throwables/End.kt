/*
 * Stack-trace-free singleton Throwable thrown by End(); nested Runtime wraps a cause as unchecked.
 */
package ic.throwables

object End : Throwable() {

	@JvmField
	val END = End

	fun End() {
		throw End
	}

	override fun fillInStackTrace(): Nothing? {
		return null
	}

	class Runtime (cause: Throwable) : RuntimeException(cause)

}
