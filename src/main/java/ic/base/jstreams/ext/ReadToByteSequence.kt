/*
 * Reads an InputStream through a ByteInput wrapper into a ByteSequence.
 */
package ic.base.jstreams.ext

import ic.stream.input.ByteInput
import ic.stream.sequence.ByteSequence
import java.io.InputStream

fun InputStream.readToByteSequence(): ByteSequence {
	return ByteInput.FromInputStream(this).read()
}
