/*
 * Keeps, in order, the characters the predicate accepts given their zero-based position.
 */
package ic.base.strings.ext

inline fun String.copyFilterIndexed(predicate: (index: Int, char: Char) -> Boolean): String {
    val stringBuffer = StringBuffer()
    var index = 0
    for (character in this) {
        // Captured before incrementing, so the first character gets 0.
        val indexCopy = index
        index += 1
        if (predicate(indexCopy, character)) {
            stringBuffer.append(character)
        }
    }
    return stringBuffer.toString()
}
