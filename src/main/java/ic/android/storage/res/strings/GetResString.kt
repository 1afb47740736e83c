/*
 * Looks up string resources through the global localized context, by numeric id or by resource
 * name, and can substitute text pairs into the result.
 */
package ic.android.storage.res.strings

import ic.android.util.getResId
import ic.android.util.locale.globalLocalizedContext
import ic.throwables.Break

fun getResString (resId: Int): String =
	globalLocalizedContext.resources.getString(resId)


fun getResString (resId: String): String =
	getResString(getResId("string", resId))


fun getResString (resId: Int, vararg replace: Pair<String, String>): String {
	var resString = getResString(resId)
	val pairs = arrayOf(*replace)
	try {
		synchronized(pairs) {
			for ((a, b) in pairs) {
				// Pairs are applied in order, so a later pair also sees text inserted by an
				// earlier one: with ("a","b") then ("b","c"), "a" becomes "c".
				resString = resString.replace(a, b)
			}
		}
	} catch (b: Break) {}
	return resString
}
