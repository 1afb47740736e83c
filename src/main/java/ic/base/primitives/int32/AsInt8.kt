/*
 * Keeps only the low 8 bits, so 200 gives -56.
 */
package ic.base.primitives.int32

import ic.base.primitives.int8.Int8

val Int32.asInt8: Int8

    get() = toByte()
