package ic.base.primitives.character

inline val Char.isNotSpace: Bool get() = !isSpace


/**
 * Only space and tab count; newlines and other whitespace give false.
 */
inline val Char.isSpace: Bool
	get() =
		this == ' ' || this == '\t'
