/*
 * An in-memory text sink that grows as it is written. empty clears it for reuse, and toString
 * copies it out without clearing.
 */
package ic.text

import ic.interfaces.emptiable.Emptiable

/**
 * Collects what is written; toString gives it back.
 */
class TextBuffer : TextOutput, Emptiable {

	private val builder = StringBuilder()

	override fun putCharacter(character: Char) { builder.append(character) }

	override fun empty() = builder.setLength(0)

	override fun toString() = builder.toString()

}
