/*
 * Parses base-16 text through BigInteger and keeps only its low 32 bits, so "ffffffff" gives -1.
 * Malformed text is rethrown as UnableToParse.
 */
package ic.util.text.number.hex

import ic.throwables.UnableToParse
import java.math.BigInteger

fun parseInt32FromHexStringOrThrowUnableToParse (hexString: String): Int {
	try {
		return BigInteger(hexString, 16).toInt()
	} catch (ex: NumberFormatException) {
		throw UnableToParse(ex)
	}
}
