/*
 * Builds a BigInteger from a Long with BigInteger.valueOf, written like a constructor call.
 */
package ic.base.biginteger

import java.math.BigInteger

@Suppress("NOTHING_TO_INLINE")
inline fun BigInteger (int64: Long): BigInteger = BigInteger.valueOf(int64)
