/*
 * Java's Unicode letter test, so letters of any script count.
 */
package ic.base.primitives.character.ext

import ic.base.primitives.bool.Bool
import ic.base.primitives.character.Character

val Character.isLetter: Bool get() = java.lang.Character.isLetter(this)
