/*
 * Maps NaN to null, since JSON has no NaN; other doubles pass through unchanged.
 */
package ic.util.json.util

fun float64ToOrgJson (float64: Double) = if (float64.isNaN()) null else float64
