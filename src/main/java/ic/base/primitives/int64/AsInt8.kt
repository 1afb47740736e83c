/*
 * Narrows through Int and keeps the low 8 bits, so 257L gives 1.
 */
package ic.base.primitives.int64

import ic.base.primitives.int8.Int8

val Int64.asInt8: Int8

    get() = toInt().toByte()
