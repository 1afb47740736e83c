/*
 * Reads the system wall clock in milliseconds, or in whole seconds truncated by integer division.
 */
package ic.util.time

fun getCurrentEpochTimeMs (): Long {
	return System.currentTimeMillis()
}

fun getCurrentEpochTimeS (): Long {
	return System.currentTimeMillis() / 1000L
}
