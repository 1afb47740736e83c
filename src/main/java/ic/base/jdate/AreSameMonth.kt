/*
 * Checks whether two dates share both year and month, reading each through a Gregorian calendar in
 * the default time zone.
 */
package ic.base.jdate

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

fun areSameMonth(a: Date, b: Date): Boolean {

	val calendar1 = GregorianCalendar().apply { time = a }
	val calendar2 = GregorianCalendar().apply { time = b }

	if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR))
		return false

	// Reached only when the years match.
	if (calendar1.get(Calendar.MONTH) != calendar2.get(Calendar.MONTH))
		return false

	return true
}
