package ic.base.primitives.int8

/**
 * Narrowing keeps only the low 8 bits, so 256 gives 0 and 255 gives -1.
 */
fun Int8(int32: Int32) = int32.toByte()
