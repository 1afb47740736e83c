package ic.util.text.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * With standaloneMonth the month is written in its standalone form ('L' for 'M'), e.g. the
 * nominative month name in Slavic locales.
 */
fun Date.formatDate (
	pattern: String,
	locale: Locale = Locale.getDefault(),
	standaloneMonth: Boolean = false
): String = SimpleDateFormat(if (standaloneMonth) pattern.replace('M', 'L') else pattern, locale).format(this)
