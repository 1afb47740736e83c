package ic.base.primitives.character.ext

/**
 * Unicode-aware; a char that is not a letter gives false.
 */
val Character.isUpperCase: Bool get() = Character.isUpperCase(this)
