/*
 * Base for texts. Subclasses supply asString, and length, the prefix and suffix checks, iteration
 * and toString all read it. FromString stores a given string, and EMPTY is a shared empty text.
 */
package ic.text

import ic.throwables.End

/**
 * An immutable run of characters.
 */
abstract class Text {

	abstract val asString: String

	val length get() = asString.length

	fun startsWith(prefix: String) = asString.startsWith(prefix)

	fun endsWith(suffix: String) = asString.endsWith(suffix)

	/**
	 * Reads the characters from the first on.
	 */
	fun newIterator(): TextInput = object : TextInput {
		// The string is taken once, when the iterator is made, and the index then walks through
		// it.
		private val string = asString
		private var index = 0
		override fun getNextCharacterOrThrowEnd() = if (index < string.length) string[index++] else throw End
	}

	override fun toString() = asString


	open class FromString (override val asString: String) : Text()


	companion object {

		@JvmField
		val EMPTY: Text = FromString("")

	}

}
