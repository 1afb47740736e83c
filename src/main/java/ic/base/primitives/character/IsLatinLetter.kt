/*
 * True only for ASCII A to Z and a to z; accented letters and letters of other scripts give false.
 */
package ic.base.primitives.character

inline val Char.isLatinLetter: Boolean
	get() =
		this in 'A'..'Z'
			||
		this in 'a'..'z'
