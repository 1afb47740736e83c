/*
 * Formats a distance in metres as metres or kilometres for Metric, or miles for Imperial.
 * Ukrainian and Russian locales get Cyrillic metric labels, and decimals use the locale's
 * separator.
 */
package ic.util.text.distance

import ic.util.text.distance.DistanceUnitSystem.Imperial
import ic.util.text.distance.DistanceUnitSystem.Metric

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun formatDistance(
	distanceM: Float,
	locale: Locale = Locale.getDefault(),
	unitSystem: DistanceUnitSystem = Metric
) : String {
	return when (unitSystem) {
		is Metric -> {
			// Below 1000 the metres are truncated, not rounded, so 999.9 gives "999 m".
			if (distanceM < 1000f) {
				val m = run {
					val language = locale.language
					if (language == "uk" || language == "ru") "м" else "m"
				}
				"${distanceM.toInt()} $m"
			}
			else  {
				// The "##0.#" pattern keeps at most one fraction digit, so 1234 m shows as "1.2
				// km".
				val km = run {
					val language = locale.language
					if (language == "uk" || language == "ru") "км" else "km"
				}
				"${DecimalFormat(
					"##0.#",
					DecimalFormatSymbols(locale)
				).format(distanceM / 1000)} $km"
			}
		}
		is Imperial -> {
			"${DecimalFormat(
				"##0.#",
				DecimalFormatSymbols(locale)
			).format(distanceM / 1609.34)} mi"
		}
	}
}
