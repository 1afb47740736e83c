/*
 * Builds a Time from another Time, replacing only the calendar fields passed in. For example,
 * Time(t, hourOfDay = 0) keeps t's other fields and sets the hour to zero.
 */
package ic.util.time

fun Time(
	initialTime: Time,
	year: Int = initialTime.year,
	month: Int = initialTime.month,
	dayOfMonth: Int = initialTime.dayOfMonth,
	hourOfDay: Int = initialTime.hourOfDay,
	minute: Int = initialTime.minute,
	second: Int = initialTime.second,
	millisecond: Int = initialTime.millisecond
) : Time = Time(
	calendarValuesToEpochMs(
		year, month, dayOfMonth, hourOfDay, minute, second, millisecond
	)
)
