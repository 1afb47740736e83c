package ic.stream.input

import ic.throwables.None

/**
 * Base class for [ByteInput]s.
 */
abstract class BaseByteInput: BaseSafeByteInput<None>(), ByteInput
