package ic.util.text.number

import ic.throwables.UnableToParse

/**
 * Two int parsers for nullable strings. The first hands null or malformed input to a callback
 * whose default throws UnableToParse.Runtime. The second throws UnableToParse with the string in
 * its message.
 */
fun String?.parseInt(
    onUnableToParse: (String?) -> Int = { throw UnableToParse.Runtime(it ?: "null") }
) : Int {

    val string = this
    val onError = onUnableToParse

    if (string == null) return onError(null)

    return try { string.toInt() } catch (exception: NumberFormatException) { onError(string) }

}


@Throws(UnableToParse::class)
fun String?.parseIntOrThrowUnableToParse() : Int {

    val string = this

    if (string == null) throw UnableToParse("string: " + string)

    return try { string.toInt() } catch (exception: NumberFormatException) { throw UnableToParse("string: " + string) }

}
