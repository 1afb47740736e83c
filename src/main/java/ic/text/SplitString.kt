/*
 * A fixed list of string pieces, split once at construction.
 */
package ic.text

import ic.base.strings.ext.Split
import ic.struct.list.BaseList

/**
 * The pieces of string between separators; trailing empty pieces are dropped.
 */
class SplitString (string: String, separator: Char) : BaseList<String>() {

	private val pieces = Split.splitStringToArray(string, separator)

	override val length get() = pieces.size

	override fun implementGet(index: Int): String = pieces[index]

	/**
	 * Throws IndexOutOfBoundsException.Runtime when there are no pieces.
	 */
	val first get() = get(0)

}
