/*
 * Negates the predicate inside all, so a string with no match, or an empty string, gives true.
 */
package ic.base.strings

inline fun String.none(predicate: (character: Char) -> Boolean) = all { !predicate(it) }

inline fun String.noneIndexed(predicate: (index: Int, character: Char) -> Boolean) = allIndexed { index, character ->
    !predicate(index, character)
}
