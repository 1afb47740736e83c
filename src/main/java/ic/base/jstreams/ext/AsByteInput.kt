/*
 * Wraps an InputStream as a ByteInput over the same stream.
 */
package ic.base.jstreams.ext

import ic.stream.input.ByteInput
import java.io.InputStream

val InputStream.asByteInput: ByteInput get() = ByteInput.FromInputStream(this)
