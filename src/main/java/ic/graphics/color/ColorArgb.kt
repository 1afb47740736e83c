/*
 * Converts a Long ARGB literal to an Int by keeping only its low 32 bits.
 */
package ic.graphics.color

fun ColorArgb(value: Long) = value.toInt()
