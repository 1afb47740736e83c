/*
 * A pull-based character reader. Implementers give getNextCharacterOrThrowEnd, and the other
 * methods turn End into null or loop until it comes.
 */
package ic.text

import ic.throwables.End
import ic.throwables.NotExists

/**
 * Hands out characters one at a time.
 */
interface TextInput {

	@Throws(End::class)
	fun getNextCharacterOrThrowEnd(): Char

	fun getNextCharacterOrNull(): Char? = try { getNextCharacterOrThrowEnd() } catch (end: End) { null }

	/**
	 * Drops the next count characters, or all that are left if fewer.
	 */
	fun skip(count: Int) = repeat(count) { getNextCharacterOrNull() }

	/**
	 * Reads all the characters that are left.
	 */
	fun readToString(): String {
		val builder = StringBuilder()
		// The elvis return ends the loop at the first null, that is, at End.
		while (true) builder.append(getNextCharacterOrNull() ?: return builder.toString())
	}

	/**
	 * Reads up to the next terminator, which is dropped; throws NotExists if none comes.
	 */
	@Throws(NotExists::class)
	fun safeReadTill(terminator: Char): String {
		val builder = StringBuilder()
		while (true) {
			// Characters read before the end stay consumed when NotExists is thrown.
			val character = getNextCharacterOrNull() ?: throw NotExists.NOT_EXISTS
			// Reading "ab,c" till ',' returns "ab" and leaves "c" to be read.
			if (character == terminator) return builder.toString()
			builder.append(character)
		}
	}

}
