package ic.base.primitives.int16

import ic.base.primitives.int32.Int32

/**
 * The signed 16-bit integer.
 */
typealias Int16 = Short

/**
 * Keeps only the low 16 bits: 70000 becomes 4464.
 */
fun Int16(int32: Int32): Int16 =

    int32.toShort()
