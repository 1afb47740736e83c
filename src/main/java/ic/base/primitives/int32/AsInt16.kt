/*
 * Keeps only the low 16 bits, so 70000 gives 4464.
 */
package ic.base.primitives.int32

import ic.base.primitives.int16.Int16

val Int32.asInt16: Int16

    get() = toShort()
