/*
 * Both split on a single character via Split; the list form wraps the same array.
 */
package ic.base.strings.ext

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

fun String.splitToArray(separator: Char): Array<String> =
    Split.splitStringToArray(this, separator)


fun String.split(separator: Char): List<String> = ListFromArray(
    elements = Split.splitStringToArray(this, separator)
)
