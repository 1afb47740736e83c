/*
 * Renders a throwable's printed stack trace as Text by collecting the output bytes in a buffer and
 * decoding them as UTF-8.
 */
package ic.throwables

import ic.stream.ByteBuffer
import ic.text.Text
import ic.util.text.charset.Charset
import java.io.PrintStream

val Throwable.stackTraceAsText : Text get() {

	val byteBuffer = ByteBuffer()

	val stream = PrintStream(byteBuffer.asOutputStream)

	this.printStackTrace(stream)

	return Charset.UTF_8.bytesToText(byteBuffer)

}
