/*
 * Tests whether every character passes a predicate, returning false at the first failure and true
 * for an empty string.
 */
package ic.base.strings

inline fun String.all(predicate: (character: Char) -> Boolean): Boolean {
    for (index in indices) if (!predicate(this[index])) return false
    return true
}

inline fun String.allIndexed(predicate: (index: Int, character: Char) -> Boolean): Boolean {
    forEachIndexed { index, character ->
        if (!predicate(index, character)) return false
    }
    return true
}
