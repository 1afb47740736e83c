/*
 * Reads the hour, 0 through 23, in the calendar's default time zone, under the shared lock.
 */
package ic.util.time

import java.util.Calendar

val Time.hourOfDay: Int get() {
	synchronized (gregorianCalendar) {
		gregorianCalendar.setTimeInMillis(epochMs)
		return gregorianCalendar.get(Calendar.HOUR_OF_DAY)
	}
}
