/*
 * Wraps the current system clock reading, in epoch milliseconds, in a Time.
 */
package ic.util.time

fun now (): Time {
	return Time(epochMs = System.currentTimeMillis())
}
