package ic.base.primitives.character

/**
 * Within this package, Character names Kotlin's Char, so java.lang.Character statics are called by
 * their full name.
 */
typealias Character = Char
