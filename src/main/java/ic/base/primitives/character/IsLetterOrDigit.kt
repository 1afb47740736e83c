/*
 * Uses Java's Unicode test, so letters and digits of any script count.
 */
package ic.base.primitives.character

import ic.base.primitives.bool.Bool

inline val Char.isLetterOrDigit: Bool get() = java.lang.Character.isLetterOrDigit(this)
