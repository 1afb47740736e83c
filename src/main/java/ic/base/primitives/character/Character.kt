package ic.base.primitives.character

/**
 * Within this package, Character names Kotlin's Char, so the Character calls below resolve to
 * java.lang.Character statics.
 */
typealias Character = Char
