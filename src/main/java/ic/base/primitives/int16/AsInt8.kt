/*
 * Keeps only the low 8 bits, so 300 gives 44 and -129 gives 127.
 */
package ic.base.primitives.int16

import ic.base.primitives.int8.Int8

val Int16.asInt8: Int8

    get() = toByte()
