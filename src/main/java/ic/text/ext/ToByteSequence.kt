/*
 * Encodes this text into a byte sequence, using UTF-8 unless another charset is passed.
 */
package ic.text.ext

import ic.stream.sequence.ByteSequence
import ic.text.Text
import ic.util.text.charset.Charset

fun Text.toByteSequence (charset: Charset = Charset.UTF_8) : ByteSequence =
	charset.textToByteSequence(this)
