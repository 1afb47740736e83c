/*
 * Turns calendar field values into epoch milliseconds using the shared gregorianCalendar in its
 * default time zone.
 */
package ic.util.time

import java.util.Calendar

fun calendarValuesToEpochMs (
	year: Int = 0,
	month: Int = 0,
	dayOfMonth: Int = 0,
	hourOfDay: Int = 0,
	minute: Int = 0,
	second: Int = 0,
	millisecond: Int = 0
): Long {

	// The lock covers the whole set-then-read sequence, so concurrent callers cannot mix their
	// field writes.
	synchronized (gregorianCalendar) {

		gregorianCalendar.set(Calendar.YEAR, year)
		// Calendar.MONTH is zero-based (0 is January). The calendar is lenient, so out-of-range
		// values roll over; for example, dayOfMonth 0 means the last day of the previous month.
		gregorianCalendar.set(Calendar.MONTH, month)
		gregorianCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

		gregorianCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
		gregorianCalendar.set(Calendar.MINUTE, minute)
		gregorianCalendar.set(Calendar.SECOND, second)

		gregorianCalendar.set(Calendar.MILLISECOND, millisecond)

		return gregorianCalendar.timeInMillis

	}

}

/**
 * Every field not passed is taken from initialTime, so passing hourOfDay, minute, second and
 * millisecond as 0 gives the start of initialTime's day.
 */
fun calendarValuesToEpochMs (
	initialTime: Time,
	year: Int = initialTime.year,
	month: Int = initialTime.month,
	dayOfMonth: Int = initialTime.dayOfMonth,
	hourOfDay: Int = initialTime.hourOfDay,
	minute: Int = initialTime.minute,
	second: Int = initialTime.second,
	millisecond: Int = initialTime.millisecond
): Long {
	return calendarValuesToEpochMs(year, month, dayOfMonth, hourOfDay, minute, second, millisecond)
}
