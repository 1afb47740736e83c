/*
 * Runs a character-driven state machine. Each input character goes to the current ParserState,
 * whose next() returns the state that receives the following character. When the input throws End
 * or Break, finalize() on the last state gives the result. Meanwhile the code keeps the current
 * line's text, a zero-based line counter and a padding line for the caret. Any other throwable,
 * including one from next() or finalize(), becomes an UnableToParse that shows the line, a caret
 * under the failing character, the state and that character.
 */
package ic.util.text.parse

import ic.text.TextBuffer
import ic.text.TextInput
import ic.throwables.Break
import ic.throwables.End
import ic.throwables.UnableToParse

fun <Expression> parse (input: TextInput, initialState: ParserState<Expression>): Expression {

	var state = initialState

	val line = TextBuffer()
	val pencilCarriage = TextBuffer()
	var lineIndex = 0
	var symbol = ' '

	try {

		try {

			while (true) {

				symbol = input.getNextCharacterOrThrowEnd()

				// Newlines are not stored, so the line buffer holds only the current line's text.
				if (symbol != '\n') {
					line.putCharacter(symbol)
				}

				state = state.next(symbol)

				if (symbol == '\n') {
					line.empty()
					lineIndex ++
					pencilCarriage.empty()
				} else {
					// Padding is added only after next() succeeds, so on failure the caret lands
					// under the failing character. Tabs are copied as tabs so the caret stays
					// aligned under tab-indented text.
					pencilCarriage.putCharacter(
						when (symbol) {
							'\t' -> '\t'
							else -> ' '
						}
					)
				}

			}

		} catch (end: End) {
			return state.finalize()
		} catch (breaking: Break) {
			return state.finalize()
		}

	} catch (error: Throwable) {

		// Reads the rest of the failing line so the message shows the whole line, not just the
		// part read so far.
		if (symbol != '\n') {
			try {
				while (true) {
					val nextSymbol = input.getNextCharacterOrThrowEnd()
					if (nextSymbol == '\n') {
						break
					} else {
						line.putCharacter(nextSymbol)
					}
				}
			} catch (end: End) {
				// Nothing
			} catch (breaking: Break) {
				// Nothing
			}
		}

		throw UnableToParse(
			"""

${
	if (error.message == null) "" else "${error.message}\n\n"
}line ${ ++ lineIndex }:

$line
$pencilCarriage^

state: $state
char: '${ if (symbol == '\n') "\\n" else symbol }'
""", error
		)

	}

}
