/*
 * Narrows to Int first and then to Short, keeping the low 16 bits, so 65537 gives 1.
 */
package ic.base.primitives.int64

import ic.base.primitives.int16.Int16

val Int64.asInt16: Int16

    get() = toInt().toShort()
