/*
 * Upper-cases only the first character, e.g. "abc" becomes "Abc".
 */
package ic.base.strings

fun String.copyCapitalize(): String {

    if (length == 0) return this
    return this[0].uppercaseChar() + substring(1, length)

}
