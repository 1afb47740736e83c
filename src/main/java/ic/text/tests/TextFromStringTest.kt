/*
 * Test that throws AssertionError unless Text.FromString gives back its source string through
 * asString.
 */
package ic.text.tests

import ic.test.Test
import ic.text.Text
import ic.text.TextOutput

class TextFromStringTest : Test() {

	override fun run(output: TextOutput) {

		val sourceString = "This is valid string."

		val text = Text.FromString(sourceString)

		if (text.asString != sourceString) {
			throw AssertionError(null)
		}

	}

}
