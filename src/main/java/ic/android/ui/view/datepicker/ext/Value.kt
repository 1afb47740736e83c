/*
 * Adds a Time-valued property to DatePicker. Reading combines the picker's year, month and day
 * with the current time of day, down to the millisecond. Writing passes only the date parts to
 * updateDate, so the value's time of day is dropped.
 */
package ic.android.ui.view.datepicker.ext

import android.widget.DatePicker
import ic.util.time.Time
import ic.util.time.calendarValuesToEpochMs
import ic.util.time.dayOfMonth
import ic.util.time.hourOfDay
import ic.util.time.millisecond
import ic.util.time.minute
import ic.util.time.month
import ic.util.time.second
import ic.util.time.year

var DatePicker.value: Time
	get() {

		// The time of day is taken at the moment of reading, so two reads on the same date give
		// different values.
		val time = Time(epochMs = System.currentTimeMillis())

		return Time(
			epochMs = calendarValuesToEpochMs(
				year = year,
				month = month,
				dayOfMonth = dayOfMonth,
				hourOfDay = time.hourOfDay,
				minute = time.minute,
				second = time.second,
				millisecond = time.millisecond
			)
		)
	}
	set(value) {
		updateDate(
			value.year,
			value.month,
			value.dayOfMonth
		)
	}
