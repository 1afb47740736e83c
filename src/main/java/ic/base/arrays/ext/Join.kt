/*
 * Joins strings with joinStrings and no separator by default, so [a, b] gives ab.
 */
package ic.base.arrays.ext

import ic.base.strings.joinStrings

fun Array<out String>.join(separator: String = ""): String {
	return joinStrings(array = this, separator)
}
