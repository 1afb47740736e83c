/*
 * Builds a ByteSequence from a ByteArray with constructor-like syntax, through FromByteArray.
 */
package ic.stream.sequence

fun ByteSequence (bytes: ByteArray) = ByteSequence.FromByteArray(bytes)
