/*
 * Decodes the bytes into a Text with the given charset, UTF-8 by default.
 */
package ic.stream.sequence.ext

import ic.stream.sequence.ByteSequence
import ic.text.Text
import ic.util.text.charset.Charset

fun ByteSequence.toText (charset: Charset = Charset.UTF_8): Text = charset.bytesToText(this)
