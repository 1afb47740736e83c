/*
 * Wraps a string or a text in double quotes with backslash escapes, using DoubleQuoteText.
 */
package ic.util.text.clike.quote

import ic.text.Text

fun doubleQuote(string: String): String = DoubleQuoteText(string).asString

fun doubleQuote(text: Text): Text = DoubleQuoteText(text)
