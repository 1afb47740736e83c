/*
 * Shifts a Time by milliseconds or by a Duration; a negative value moves it earlier.
 */
package ic.util.time

import ic.util.time.duration.Duration

operator fun Time.plus(ms: Long) : Time = Time(epochMs + ms)
operator fun Time.plus(duration: Duration) : Time = Time(epochMs + duration.ms)
