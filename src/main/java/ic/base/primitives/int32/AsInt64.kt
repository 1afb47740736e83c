/*
 * Widens an Int to Long with its sign kept; every value converts exactly.
 */
package ic.base.primitives.int32

import ic.base.primitives.int64.Int64

val Int32.asInt64: Int64

    get() = toLong()
