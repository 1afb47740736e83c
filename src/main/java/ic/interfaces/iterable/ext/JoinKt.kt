/*
 * Both overloads delegate to joinStrings, and the Char overload turns its separator into a
 * one-character string.
 */
package ic.interfaces.iterable.ext

import ic.base.strings.joinStrings
import ic.interfaces.iterable.Iterable

fun Iterable<String>.join (separator: String = "") = joinStrings(separator)
fun Iterable<String>.join (separator: Char) = joinStrings(separator.toString())
