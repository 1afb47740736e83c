/*
 * Widens a 16-bit integer to Long with its sign kept, so -1 stays -1.
 */
package ic.base.primitives.int16

import ic.base.primitives.int64.Int64

val Int16.asInt64: Int64

    get() = toLong()
