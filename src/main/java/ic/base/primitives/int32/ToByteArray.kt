/*
 * Returns the same bytes as the bytes property, by delegating to Int32Bytes.int32ToBytes.
 */
package ic.base.primitives.int32

import ic.base.arrays.Int8Array

fun Int32.toByteArray(): Int8Array =

    Int32Bytes.int32ToBytes(this)
