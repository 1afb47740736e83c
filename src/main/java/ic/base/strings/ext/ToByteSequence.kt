/*
 * Encoding is entirely delegated to the given charset's conversion.
 */
package ic.base.strings.ext

import ic.stream.sequence.ByteSequence
import ic.util.text.charset.Charset

fun String.toByteSequence(charset: Charset): ByteSequence =
    charset.stringToByteSequence(this)
