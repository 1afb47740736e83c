/*
 * Orders durations by their millisecond count, against another duration or a raw millisecond
 * value.
 */
package ic.util.time.duration.ext

import ic.util.time.duration.Duration

operator fun Duration.compareTo (other: Duration) =
	ms compareTo other.ms

operator fun Duration.compareTo (otherMs: Long) =
	ms compareTo otherMs
