package ic.base.primitives.character

/**
 * Follows Unicode categories, so non-Latin letters and digits also count.
 */
inline val Char.isLetterOrDigit: Bool get() = Character.isLetterOrDigit(this)
