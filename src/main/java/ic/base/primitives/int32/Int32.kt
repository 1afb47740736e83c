/*
 * Names Int as Int32 and adds two constructor-style functions: one reads a byte array through
 * Int32Bytes and one narrows an Int64.
 */
package ic.base.primitives.int32

import ic.base.arrays.Int8Array
import ic.base.primitives.int64.Int64

/**
 * The signed 32-bit integer.
 */
typealias Int32 = Int

fun Int32(bytes: Int8Array): Int32 =

    Int32Bytes.int32FromBytes(bytes)

/**
 * Keeps only the low 32 bits, so 4294967297L gives 1.
 */
fun Int32(int64: Int64): Int32 =

    int64.toInt()
