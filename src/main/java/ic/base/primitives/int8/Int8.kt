package ic.base.primitives.int8

import ic.base.primitives.int32.Int32

/**
 * The signed 8-bit integer.
 */
typealias Int8 = Byte

/**
 * Narrowing keeps only the low 8 bits, so 256 gives 0 and 255 gives -1.
 */
fun Int8(int32: Int32) = int32.toByte()
