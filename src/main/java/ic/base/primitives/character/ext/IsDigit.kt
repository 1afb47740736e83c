/*
 * Java's Unicode digit test, so digits outside ASCII 0 to 9 also count.
 */
package ic.base.primitives.character.ext

import ic.base.primitives.bool.Bool
import ic.base.primitives.character.Character

val Character.isDigit: Bool get() = java.lang.Character.isDigit(this)
