package ic.base.primitives.character.ext

/**
 * Unicode-aware, unlike isLatinLetter.
 */
val Character.isLetter: Bool get() = Character.isLetter(this)
