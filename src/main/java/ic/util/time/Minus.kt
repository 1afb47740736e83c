/*
 * Subtracting milliseconds gives an earlier Time. Subtracting a Time gives a Duration, with a null
 * Time treated as epoch zero.
 */
package ic.util.time

import ic.util.time.duration.Duration

operator fun Time.minus (ms: Long): Time {
	return Time(epochMs = epochMs - ms)
}

operator fun Time.minus (time: Time?): Duration {
	return Duration.ms(ms = epochMs - time.epochMsOrZero)
}
