/*
 * Removes every non-digit from the number and from the optional mask, then may prepend the mask's
 * digits. The result always starts with '+'.
 */
package ic.util.text.phonenumber

fun normalizePhoneNumber (phoneNumber: String, defaultMask: String? = null): String {

	val mask: String? =
		defaultMask?.let { mask ->
			StringBuffer().also { maskBuffer ->
				(0 .. mask.lastIndex).forEach { i ->
					val char = mask[i]
					if (char.isDigit()) {
						maskBuffer.append(char)
					}
				}
			}.toString()
		}

	var number =
		StringBuffer().also { buffer ->
			(0 .. phoneNumber.lastIndex).forEach { i ->
				val char = phoneNumber[i]
				if (char.isDigit()) {
					buffer.append(char)
				}
			}
		}.toString()

	// Everything before the last nine digits must be a suffix of the mask digits, and is then
	// replaced by the whole mask. With mask "380" and number "0501234567", the prefix "0" matches,
	// giving "+380501234567". A number of exactly nine digits has an empty prefix, so the mask is
	// always prepended.
	if (mask != null && number.length >= 9) {
		val subNumber = number.substring(number.length - 9, number.length)
		val subMask = number.substring(0, number.length - 9)
		if (mask.endsWith(subMask)) {
			number = mask + subNumber
		}
	}

	return '+'.toString() + number

}
