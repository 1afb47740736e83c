/*
 * Maps NaN to null, since JSON has no NaN; other floats pass through unchanged.
 */
package ic.util.json.util

fun float32ToOrgJson (float32: Float) = if (float32.isNaN()) null else float32
