/*
 * Bytes as produced by Float64Bytes.float64ToBytes; the length and byte order are decided there.
 */
package ic.base.primitives.float64

import ic.base.primitives.bytes.Bytes

val Float64.bytes: Bytes get() = Float64Bytes.float64ToBytes(this)
