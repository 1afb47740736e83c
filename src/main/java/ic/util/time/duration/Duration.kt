/*
 * An immutable millisecond count, created only through the factories, with equality and hashing
 * based on that count.
 */
package ic.util.time.duration

class Duration private constructor(val ms: Long) {

	companion object {

		val ZERO = Duration(0)

		fun ms (ms: Long) =
			Duration(ms)
		fun s (s: Int) =
			Duration(s * 1_000L)

	}

	override fun hashCode(): Int =
		ms.hashCode()

	override fun equals(other: Any?): Boolean =
		other is Duration && ms == other.ms

}
