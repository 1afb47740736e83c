/*
 * Encodes bytes as a standard Base64 string with the JDK basic encoder.
 */
package ic.util.text.base64

import java.util.Base64

fun bytesToBase64String (byteArray: ByteArray) : String =
	Base64.getEncoder().encodeToString(byteArray)
