/*
 * A bounds failure in two forms: a checked exception with one shared instance, and an unchecked
 * Runtime.
 */
package ic.struct.list

/**
 * Thrown for an index outside 0 until length; Runtime is its unchecked form.
 */
open class IndexOutOfBoundsException : Exception() {

	companion object {

		/**
		 * Shared instance without a stack trace.
		 */
		@JvmField
		val INDEX_OUT_OF_BOUNDS_EXCEPTION : IndexOutOfBoundsException = object : IndexOutOfBoundsException() {

			// Not calling super means no stack is captured, so the shared instance is cheap to
			// throw, but its trace says nothing about where it was thrown.
			override fun fillInStackTrace(): Nothing? =
				null

		}

	}


	class Runtime (length: Int, index: Int) : RuntimeException("length: $length, index: $index")

}
