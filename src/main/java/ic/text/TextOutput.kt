/*
 * A character sink where every write comes down to putCharacter, and writeLine adds a single '\n'.
 */
package ic.text

/**
 * Takes characters one at a time; implementers supply only putCharacter.
 */
interface TextOutput {

	fun putCharacter(character: Char)

	fun write(string: String) = string.forEach { putCharacter(it) }

	fun writeLine(string: String) {
		write(string)
		writeLine()
	}

	fun writeLine() = putCharacter('\n')

}
