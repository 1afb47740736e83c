/*
 * Wraps a Long exactly as a BigInteger through BigInteger.valueOf.
 */
package ic.base.primitives.int64

import java.math.BigInteger

val Int64.asBigInteger get() =

    BigInteger.valueOf(this)
