/*
 * The contract that parse drives: next consumes one character and returns the state for the
 * following one.
 */
package ic.util.text.parse

abstract class ParserState <Expression> {
	abstract fun next (character: Char): ParserState<Expression>
	abstract fun finalize (): Expression
}
