/*
 * Java's Unicode upper-case test; digits, symbols and caseless letters give false.
 */
package ic.base.primitives.character.ext

import ic.base.primitives.bool.Bool
import ic.base.primitives.character.Character

val Character.isUpperCase: Bool get() = java.lang.Character.isUpperCase(this)
