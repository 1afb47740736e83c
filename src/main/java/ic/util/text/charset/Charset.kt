/*
 * Wraps a JVM charset name and converts strings, texts and byte sequences through it. The JVM
 * charset is looked up again for each conversion.
 */
package ic.util.text.charset

import ic.stream.sequence.ByteSequence
import ic.text.Text

/**
 * A text encoding, named as the JVM names it.
 */
class Charset(val javaName: String) {

	/**
	 * forName runs on every use, so an unknown name fails at the first conversion, not when the
	 * Charset is built.
	 */
	private val javaCharset: java.nio.charset.Charset get() = java.nio.charset.Charset.forName(javaName)

	fun stringToByteArray(string: String): ByteArray = string.toByteArray(javaCharset)

	fun stringToByteSequence(string: String): ByteSequence = ByteSequence(stringToByteArray(string))

	fun textToByteSequence(text: Text) = stringToByteSequence(text.asString)

	/**
	 * The String constructor replaces bytes that are not valid in the charset instead of rejecting
	 * them.
	 */
	fun bytesToString(bytes: ByteArray) = String(bytes, javaCharset)

	fun bytesToString(bytes: ByteSequence) = bytesToString(bytes.toByteArray())

	fun bytesToText(bytes: ByteSequence): Text = Text.FromString(bytesToString(bytes))

	companion object {
		@JvmField val UTF_8 = Charset("UTF-8")
		// DEFAULT_HTTP and DEFAULT_UNIX both refer to this same UTF_8 instance.
		@JvmField val DEFAULT_HTTP = UTF_8
		@JvmField val DEFAULT_UNIX = UTF_8
	}

}
