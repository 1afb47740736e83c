/*
 * Implementers supply asString; by default asText wraps that string in a Text.
 */
package ic.interfaces.stringifiable

import ic.text.Text

interface Stringifiable {

	val asString: String

	val asText: Text get() = Text.FromString(asString)

}
