/*
 * Pattern contract that classifies a string by match status; findOrNull calls it on each growing
 * prefix.
 */
package ic.text.pattern

/*

		Текстовый шаблон.

*/

interface TextPattern {


	sealed class MatchStatus {

		object DoesNotMatch : MatchStatus()

		object MatchesBeginning : MatchStatus()

		object MatchesFully : MatchStatus()

		object BeginningMatches : MatchStatus()

	}


	fun checkString (string: String) : MatchStatus


}
