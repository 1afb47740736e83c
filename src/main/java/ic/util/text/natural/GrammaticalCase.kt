/*
 * Two singleton markers for the nominative and genitive grammatical cases.
 */
package ic.util.text.natural

sealed class GrammaticalCase {
	object Nominative : GrammaticalCase()
	object Genitive : GrammaticalCase()
}
