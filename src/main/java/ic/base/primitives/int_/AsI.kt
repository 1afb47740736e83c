package ic.base.primitives.int_

/**
 * Sign-extending widening; the value never changes.
 */
val Int.asI: Int64 get() { return this.toLong() }
