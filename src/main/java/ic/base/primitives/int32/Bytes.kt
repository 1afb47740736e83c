/*
 * Exposes Int32Bytes.int32ToBytes as a property, with the same result as toByteArray().
 */
package ic.base.primitives.int32

import ic.base.arrays.Int8Array

val Int32.bytes: Int8Array get() =

    Int32Bytes.int32ToBytes(this)
