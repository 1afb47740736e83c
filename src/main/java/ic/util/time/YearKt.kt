/*
 * Reads the calendar year, holding the lock on the shared gregorianCalendar while setting it and
 * reading from it.
 */
package ic.util.time

import java.util.Calendar

val Time.year : Int get() = synchronized(gregorianCalendar) {

	gregorianCalendar.timeInMillis = epochMs
	gregorianCalendar.get(Calendar.YEAR)

}
