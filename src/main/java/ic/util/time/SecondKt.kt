/*
 * Reads the second of the minute, holding the lock on the shared gregorianCalendar while setting
 * it and reading from it.
 */
package ic.util.time

import java.util.Calendar

val Time.second : Int get() = synchronized(gregorianCalendar) {

	gregorianCalendar.timeInMillis = epochMs
	gregorianCalendar.get(Calendar.SECOND)

}
