/*
 * Reads the minute-of-hour field, 0 through 59, under the shared calendar lock.
 */
package ic.util.time

import java.util.Calendar

val Time.minute: Int get() {
	synchronized (gregorianCalendar) {
		gregorianCalendar.setTimeInMillis(epochMs)
		return gregorianCalendar.get(Calendar.MINUTE)
	}
}
