/*
 * Makes a Date from epoch milliseconds, turning both null and zero into null.
 */
package ic.base.jdate

import java.util.Date

fun NullableDateIfZero(epochMs: Long?): Date? = when (epochMs) {
	null -> null
	0L -> null
	else -> Date(epochMs)
}
