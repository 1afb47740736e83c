/*
 * Builds a copy without the characters that match the predicate, e.g. removing digits from "a1b2"
 * gives "ab".
 */
package ic.base.strings

inline fun String.copyRemoveAll(predicate: (character: Char) -> Boolean): String {
    val buffer = StringBuilder()
    forEach {
        if (!predicate(it)) buffer.append(it)
    }
    return buffer.toString()
}
