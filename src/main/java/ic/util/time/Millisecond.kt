/*
 * Reads the millisecond-of-second field, 0 through 999, under the shared calendar lock.
 */
package ic.util.time

import java.util.Calendar

val Time.millisecond: Int get() {
	synchronized (gregorianCalendar) {
		gregorianCalendar.setTimeInMillis(epochMs)
		return gregorianCalendar.get(Calendar.MILLISECOND)
	}
}
