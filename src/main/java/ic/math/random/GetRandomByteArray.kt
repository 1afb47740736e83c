/*
 * Returns length bytes drawn from the shared Random.INSTANCE.
 */
package ic.math.random

fun getRandomByteArray(length: Int) = Random.INSTANCE.getNextByteArray(length)
