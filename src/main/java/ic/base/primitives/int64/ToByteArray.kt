/*
 * Turns a Long into a byte array by delegating to Int64Bytes.int64ToBytes.
 */
package ic.base.primitives.int64

import ic.base.arrays.Int8Array

fun Int64.toByteArray(): Int8Array =

    Int64Bytes.int64ToBytes(this)
