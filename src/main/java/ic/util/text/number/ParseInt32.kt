/*
 * Parses an int and returns the callback's value when the text is not a valid int.
 */
package ic.util.text.number

fun parseInt32Or(string: String, onUnableToParse: () -> Int) : Int {

    return try {
        string.toInt()
    }
    catch (exception: NumberFormatException) {
        onUnableToParse()
    }

}
