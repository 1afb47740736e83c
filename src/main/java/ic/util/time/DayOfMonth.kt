/*
 * Reads the one-based day of month of a Time by loading its epochMs into the shared, locked
 * calendar.
 */
package ic.util.time

import java.util.Calendar

val Time.dayOfMonth: Int get() {
	synchronized (gregorianCalendar) {
		gregorianCalendar.setTimeInMillis(epochMs)
		return gregorianCalendar.get(Calendar.DAY_OF_MONTH)
	}
}
