/*
 * Reads a double through the float getter, so precision drops: a default of 0.1 comes back as
 * 0.10000000149011612.
 */
package ic.android.storage.prefs

fun getPrefFloat64Or(
    prefsName: String,
    prefKey: String,
    defaultValue: Double
): Double = getPrefFloat32Or(
    prefsName = prefsName,
    prefKey = prefKey,
    defaultValue = defaultValue.toFloat()
).toDouble()
