/*
 * Narrows the double to a float before storing, losing precision.
 */
package ic.android.storage.prefs

fun setPrefFloat64(prefsName: String, prefKey: String, value: Double) {

    setPrefFloat32(prefsName = prefsName, prefKey = prefKey, value = value.toFloat())

}
