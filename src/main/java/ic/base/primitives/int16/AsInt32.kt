/*
 * Widens a 16-bit integer to Int with its sign kept, so -1 stays -1.
 */
package ic.base.primitives.int16

import ic.base.primitives.int32.Int32

val Int16.asInt32: Int32

    get() = toInt()
