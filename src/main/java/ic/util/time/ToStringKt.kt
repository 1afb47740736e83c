/*
 * Formats a Time with a pattern by way of asJavaDate, which creates a new Date on each call.
 */
package ic.util.time

import ic.util.text.date.formatDate
import java.util.Locale

inline fun Time.toString(
	pattern: String,
	locale: Locale = Locale.getDefault(),
	standaloneMonth: Boolean = false
) : String {

	return asJavaDate.formatDate(pattern, locale, standaloneMonth)

}
