package ic.base.primitives.int16

/**
 * Keeps only the low 16 bits: 70000 becomes 4464.
 */
fun Int16(int32: Int32): Int16 =

    int32.toShort()
