/*
 * Parses date strings against a SimpleDateFormat pattern in three layers. The checked form turns
 * ParseException into UnableToParse. The unchecked form wraps that in UnableToParse.Runtime, and
 * the nullable form passes null through.
 */
package ic.util.text.date

import ic.throwables.UnableToParse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Throws(UnableToParse::class)
fun parseDateOrThrowUnableToParse(
	dateString: String,
	pattern: String,
	locale: Locale = Locale.getDefault()
): Date
	= try {
		// A new formatter is built on each call. DateFormat.parse may succeed on a leading match
		// and ignore trailing text.
		SimpleDateFormat(pattern, locale).parse(dateString)
	} catch (e: ParseException) {
		throw UnableToParse("Can't parse date \"$dateString\"")
	}

fun parseDate(
	dateString: String,
	pattern: String,
	locale: Locale = Locale.getDefault()
): Date
	= try {
		parseDateOrThrowUnableToParse(dateString, pattern, locale)
	} catch (parse: UnableToParse) {
		throw UnableToParse.Runtime(parse)
	}

/**
 * A null input yields null, but a malformed non-null string still throws UnableToParse.Runtime.
 */
fun parseNullableDate(
	dateString: String?,
	pattern: String,
	locale: Locale = Locale.getDefault()
): Date? = if (dateString == null) null else parseDate(dateString, pattern, locale)
