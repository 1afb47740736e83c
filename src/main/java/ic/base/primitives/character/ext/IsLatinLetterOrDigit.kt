/*
 * Letters are matched as ASCII only, but isDigit() is Kotlin's Unicode digit test, so digits of
 * other scripts also pass. The negated property inverts the result.
 */
package ic.base.primitives.character.ext

import ic.base.primitives.character.isLatinLetter
import ic.base.primitives.bool.Bool
import ic.base.primitives.character.Character

inline val Character.isLatinLetterOrDigit: Bool
	get() =
		isLatinLetter || isDigit()


val Character.isNotLatinLetterOrDigit: Bool
	get() =
		!isLatinLetterOrDigit
