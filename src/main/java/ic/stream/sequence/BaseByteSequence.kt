/*
 * Joins the generic BaseSequence base with the ByteSequence interface for byte sequence
 * implementations.
 */
package ic.stream.sequence

import ic.struct.sequence.BaseSequence

abstract class BaseByteSequence : BaseSequence<Byte>(), ByteSequence
