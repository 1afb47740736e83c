/*
 * Infix alias that appends one character, e.g. buffer putCharacter 'a'.
 */
package ic.base.stringbuffer

infix fun StringBuffer.putCharacter(character: Char) { append(character) }
