/*
 * Widens an Int to Int64 with toLong; the value never changes.
 */
package ic.base.primitives.int_

import ic.base.primitives.int64.Int64

val Int.asI: Int64 get() { return this.toLong() }
