/*
 * Concatenates strings with a separator, for arrays and for the library's Iterable. Each overload
 * appends into a StringBuffer through a BetweenAction1 that adds the separator in doBetween and
 * the item in implementRun. The Char overloads turn the separator into a string and delegate.
 */
package ic.base.strings

import ic.base.arrays.ext.forEach
import ic.interfaces.action.BetweenAction1
import ic.interfaces.iterable.Iterable

inline fun joinStrings(array: Array<out String>, separator: String = ""): String {

    val stringBuffer = StringBuffer()
    array.forEach(
        object : BetweenAction1<String>() {
            override fun doBetween() { stringBuffer.append(separator) }
            override fun implementRun(string: String) { stringBuffer.append(string) }
        }
    )
    return stringBuffer.toString()

}

inline fun joinStrings(strings: Array<String>, divider: Char) = joinStrings(strings, divider.toString())

inline fun joinStrings(strings: Iterable<String>, divider: String = ""): String {

    val stringBuffer = StringBuffer()
    strings.forEach(
        object : BetweenAction1<String>() {
            override fun doBetween() { stringBuffer.append(divider) }
            override fun implementRun(string: String) { stringBuffer.append(string) }
        }
    )
    return stringBuffer.toString()

}

inline fun joinStrings(strings: Iterable<String>, divider: Char) = joinStrings(strings, divider.toString())

/**
 * JvmName keeps this extension from clashing on the JVM with the top-level Iterable overload,
 * which has the same parameter types.
 */
@JvmName("joinStringsOf")
fun Iterable<String>.joinStrings(separator: String = "") = joinStrings(this, separator)
