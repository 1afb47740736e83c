package ic.base.primitives.character.ext

/**
 * Counts any Unicode decimal digit, not only 0 to 9.
 */
val Character.isDigit: Bool get() = Character.isDigit(this)
