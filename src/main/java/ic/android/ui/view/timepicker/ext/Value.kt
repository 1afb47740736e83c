/*
 * Exposes a TimePicker's selection as a Time. Reading takes the picker's hour and minute and the
 * current date, second and millisecond from the system clock. Writing sets only the hour and
 * minute.
 */
package ic.android.ui.view.timepicker.ext

import android.widget.TimePicker

import ic.util.time.Time
import ic.util.time.calendarValuesToEpochMs
import ic.util.time.dayOfMonth
import ic.util.time.hourOfDay
import ic.util.time.millisecond
import ic.util.time.minute
import ic.util.time.month
import ic.util.time.second
import ic.util.time.year

var TimePicker.value: Time
	get() {
		// Because the seconds come from the current moment, two reads of an unchanged picker can
		// differ.
		val time = Time(System.currentTimeMillis())
		return Time(
			calendarValuesToEpochMs(
				year = time.year,
				month = time.month,
				dayOfMonth = time.dayOfMonth,
				hourOfDay = currentHour,
				minute = currentMinute,
				second = time.second,
				millisecond = time.millisecond
			)
		)
	}
	set(value) {
		currentHour = value.hourOfDay
		currentMinute = value.minute
	}
