/*
 * Reports empty when a fresh iterator throws End on its first read.
 */
package ic.stream.sequence.ext

import ic.stream.sequence.ByteSequence
import ic.throwables.End

fun ByteSequence.isEmpty () =
	try { newIterator().getNextByte(); false } catch (end: End) {
		true
	}
