/*
 * Formats and checks date strings in the year-month-day hour:minute pattern, creating a new
 * SimpleDateFormat on each call that uses the device's default locale and time zone.
 */
package tma.udrive.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {
    private const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm"
    fun getFormattedCurrentDate(): String {
        val dateFormatter = SimpleDateFormat(DEFAULT_DATE_FORMAT)
        return dateFormatter.format(Date())
    }

    fun isEndTrialPeriod(date: String): Boolean {
        val dateFormatter = SimpleDateFormat(DEFAULT_DATE_FORMAT)
        val parsedDate: Date = dateFormatter.parse(date)
        val cal: Calendar = Calendar.getInstance()
        cal.time = Date()
        // True when the parsed date is later than now minus three days, so a date two days ago
        // gives true and four days ago gives false; unparseable text throws ParseException.
        cal.add(Calendar.DATE, -3)
        val beforeDate: Date = cal.time
        return beforeDate.before(parsedDate)
    }

}
