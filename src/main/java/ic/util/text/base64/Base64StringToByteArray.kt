/*
 * Decodes a standard Base64 string into bytes with the JDK basic decoder.
 */
package ic.util.text.base64

import java.util.Base64

fun base64StringToByteArray (base64String: String) : ByteArray =
	Base64.getDecoder().decode(base64String)
