/*
 * Deprecated Int-to-Float32 conversion; magnitudes above 2^24 may round, e.g. 16777217 becomes
 * 16777216.
 */
package ic.base.primitives.int_

import ic.base.primitives.float32.Float32

@Deprecated("Use Int32 as Float32")
val Int.asFlt: Float32 get() {

	return this.toFloat()

}
