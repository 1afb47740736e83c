/*
 * Concatenates each byte's fixed-size hex form in array order into one string; an empty array
 * gives an empty string.
 */
package ic.util.text.number.binary

fun formatBytesToHexString (bytes: ByteArray): String {
	val stringBuffer = StringBuffer()
	bytes.forEach { byte ->
		stringBuffer.append(formatByteToFixedSizeHexString(byte))
	}
	return stringBuffer.toString()
}
