/*
 * Text output that prints each character to standard output, one call at a time under the object's
 * lock.
 */
package ic.system

import ic.text.TextOutput

object SystemOut : TextOutput {

    @Synchronized
    override
    fun putCharacter(character: Char) { print(character) }
}
