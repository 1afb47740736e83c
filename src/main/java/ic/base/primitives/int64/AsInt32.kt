/*
 * Keeps only the low 32 bits, so 4294967296L gives 0.
 */
package ic.base.primitives.int64

import ic.base.primitives.int32.Int32

val Int64.asInt32: Int32

    get() = toInt()
