package ic.base.primitives.bytes

/**
 * A run of bytes.
 */
typealias Bytes = ByteArray
