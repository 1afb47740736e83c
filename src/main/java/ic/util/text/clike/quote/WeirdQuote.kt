/*
 * Backtick-quotes a string by building a WeirdQuoteText and reading it back as a String.
 */
package ic.util.text.clike.quote

fun weirdQuote(string: String): String = WeirdQuoteText(string).asString
