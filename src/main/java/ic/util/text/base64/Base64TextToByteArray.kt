/*
 * Decodes Base64 held as Text by converting it to a String first.
 */
package ic.util.text.base64

import ic.text.Text

fun base64TextToByteArray (base64Text: Text) : ByteArray =
	base64StringToByteArray(base64Text.asString)
