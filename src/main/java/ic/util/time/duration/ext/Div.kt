/*
 * Splits a duration into equal parts by truncating long division, so any remainder is lost; zero
 * parts throws ArithmeticException.
 */
package ic.util.time.duration.ext

import ic.util.time.duration.Duration

operator fun Duration.div (parts: Int) =
	Duration.ms(ms / parts)
