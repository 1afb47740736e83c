/*
 * Reads the zero-based month, where 0 is January, under the shared calendar lock.
 */
package ic.util.time

import java.util.Calendar

val Time.month: Int get() {
	synchronized (gregorianCalendar) {
		gregorianCalendar.setTimeInMillis(epochMs)
		return gregorianCalendar.get(Calendar.MONTH)
	}
}
