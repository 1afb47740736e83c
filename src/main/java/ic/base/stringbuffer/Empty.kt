/*
 * Clears a StringBuffer in place by truncating its length to zero.
 */
package ic.base.stringbuffer

fun StringBuffer.empty() = setLength(0)
