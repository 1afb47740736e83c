/*
 * Only the space and the tab count as space here; newline, carriage return and other whitespace do
 * not.
 */
package ic.base.primitives.character

import ic.base.primitives.bool.Bool

inline val Char.isNotSpace: Bool get() = !isSpace


inline val Char.isSpace: Bool
	get() =
		this == ' ' || this == '\t'
