/*
 * Turns strings into Time values through parseDateOrThrowUnableToParse, using either one pattern
 * or an Iterable of patterns tried in order. The variants differ only in how they fail. The
 * OrThrowUnableToParse forms throw UnableToParse, parse wraps it in UnableToParse.Runtime,
 * parseOrNull returns null, and parseNullable returns null for null or blank input but still
 * throws on bad text. The multi-pattern forms keep the first result that parses and fail only when
 * no pattern works.
 */
package ic.util.time

import ic.interfaces.iterable.Iterable
import ic.interfaces.iterable.ext.forEach
import ic.throwables.Break
import ic.throwables.UnableToParse
import ic.util.text.date.parseDateOrThrowUnableToParse
import java.util.Locale

fun Time.Companion.parseOrThrowUnableToParse(
	string: String,
	pattern: String,
	locale: Locale = Locale.getDefault()
) : Time {

	return Time(
		parseDateOrThrowUnableToParse(
			string, pattern, locale
		)
	)

}


fun Time.Companion.parse(
	string: String,
	pattern: String,
	locale: Locale = Locale.getDefault()
) : Time {

	return try {

		Time(
			parseDateOrThrowUnableToParse(
				string, pattern, locale
			)
		)

	} catch (parse: UnableToParse) {

		throw UnableToParse.Runtime(parse)

	}

}


fun Time.Companion.parseOrNull(
	string: String?,
	pattern: String,
	locale: Locale = Locale.getDefault()
) : Time?{

	// Only a null string gives null here; an empty or blank string is still passed to the parser,
	// unlike parseNullable.
	string ?: return null

	try {

		return Time(
			parseDateOrThrowUnableToParse(
				string, pattern, locale
			)
		)

	} catch (parse: UnableToParse) {

		return null

	}

}


fun Time.Companion.parseNullable(
	string: String?,
	pattern: String,
	locale: Locale = Locale.getDefault()
) : Time? {

	// Blank input such as "  " counts as absent and gives null, while non-blank text that fails to
	// parse throws instead of returning null.
	if (string.isNullOrBlank()) return null

	try {

		return Time(
			parseDateOrThrowUnableToParse(
				string, pattern, locale
			)
		)

	} catch (parse: UnableToParse) {

		throw UnableToParse.Runtime(parse)

	}

}

fun Time.Companion.parseOrThrowUnableToParse(
	string: String,
	patterns: Iterable<String>,
	locale: Locale = Locale.getDefault()
) : Time {

	// This stays null when every pattern fails, and then the exception below is thrown; an empty
	// patterns iterable ends the same way.
	var result : Time? = null

	forEach(patterns) { pattern ->

		try {

			result = parseOrThrowUnableToParse(string, pattern, locale)

			// Stop at the first pattern that matches
			throw Break

		} catch (unableToParse: UnableToParse) {}

	}

	return result ?: throw UnableToParse("Unable to parse time: \"$string\"")

}


fun Time.Companion.parse(
	string: String,
	patterns: Iterable<String>,
	locale: Locale = Locale.getDefault()
) : Time {

	return try {

		var result : Time? = null

		forEach(patterns) { pattern ->

			try {

				result = parseOrThrowUnableToParse(string, pattern, locale)

				throw Break

			} catch (unableToParse: UnableToParse) {}

		}

		// This exception is raised inside the try, so the catch below rethrows it wrapped in
		// UnableToParse.Runtime, the same as a per-pattern failure.
		result ?: throw UnableToParse("Unable to parse time: \"$string\"")

	} catch (unableToParse: UnableToParse) {

		throw UnableToParse.Runtime(unableToParse)

	}

}


fun Time.Companion.parseNullable(
	string: String?,
	patterns: Iterable<String>,
	locale: Locale = Locale.getDefault()
) : Time? {

	if (string.isNullOrBlank()) return null

	return try {

		var result : Time? = null

		forEach(patterns) { pattern ->

			try {

				result = parseOrThrowUnableToParse(string, pattern, locale)

				throw Break

			} catch (unableToParse: UnableToParse) {}

		}

		result ?: throw UnableToParse("Unable to parse time: \"$string\"")

	} catch (unableToParse: UnableToParse) {

		throw UnableToParse.Runtime(unableToParse)

	}

}
