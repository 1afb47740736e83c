/*
 * Tests whether any character passes a predicate, returning true at the first match and false for
 * an empty string.
 */
package ic.base.strings

inline fun String.atLeastOne(predicate: (character: Char) -> Boolean): Boolean {
    for (index in indices) if (predicate(this[index])) return true
    return false
}

inline fun String.atLeastOneIndexed(predicate: (index: Int, character: Char) -> Boolean): Boolean {
    forEachIndexed { index, character ->
        if (predicate(index, character)) return true
    }
    return false
}
