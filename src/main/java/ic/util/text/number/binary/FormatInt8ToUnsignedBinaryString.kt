/*
 * Builds a string of '0' and '1' characters, one per bit index 0 through 7 as read by
 * getBitAsBoolean, in that index order. If that call throws Break, the digits collected so far are
 * returned, so the result can be shorter than eight characters.
 */
package ic.util.text.number.binary

import ic.throwables.Break
import ic.base.primitives.bytes.getBitAsBoolean

fun formatInt8ToUnsignedBinaryString (int8: Byte): String {

	val stringBuilder = StringBuilder()

	for (bit in 0 until 8) {
		try {
			stringBuilder.append(if (int8.getBitAsBoolean(bit)) '1' else '0')
		} catch (breaking: Break) {
			break
		}
	}

	return stringBuilder.toString()
}
