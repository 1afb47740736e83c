/*
 * Converts an Int to Byte by delegating to Unsigned.unsignedInt32ToByte instead of a plain toByte.
 */
package ic.base.primitives.int32

import ic.base.primitives.bytes.Unsigned

val Int.asByte: Byte get() =

    Unsigned.unsignedInt32ToByte(this)
