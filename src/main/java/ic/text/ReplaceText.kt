/*
 * Replaces several strings in a text, computed once into asString. At each position the mappings
 * are tried in list order, so their order decides overlaps.
 */
package ic.text

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

/**
 * Replaces in one pass from the start: at each position the first mapping whose search string
 * starts there is replaced, and the search goes on after it, so replacements are never replaced
 * again. The source is read once at construction.
 */
open class ReplaceText (sourceText: Text, mappings: List<Pair<String, String>>) : Text() {

	constructor (sourceText: Text, vararg mappings: Pair<String, String>) : this(sourceText, ListFromArray(mappings))

	override val asString: String = run {
		val source = sourceText.asString
		val pairs = mappings.toJavaList()
		val builder = StringBuilder()
		var index = 0
		while (index < source.length) {
			// The first match in list order wins: with ("a" to "x") listed before ("ab" to "y"),
			// "ab" becomes "xb".
			val pair = pairs.firstOrNull { source.startsWith(it.first, index) }
			if (pair == null) {
				builder.append(source[index++])
			} else {
				builder.append(pair.second)
				// The matched text is skipped, so "aaa" with ("aa" to "b") gives "ba", with no
				// second match starting inside the first "aa".
				index += pair.first.length
			}
		}
		builder.toString()
	}

}
