/*
 * Decodes the bytes into a String with the given charset, UTF-8 by default.
 */
package ic.stream.sequence.ext

import ic.stream.sequence.ByteSequence
import ic.util.text.charset.Charset

fun ByteSequence.toString (charset: Charset = Charset.UTF_8) = charset.bytesToString(this)
