/*
 * Exposes formatInt8ToUnsignedBinaryString as an extension function on Int8.
 */
package ic.base.primitives.int8

import ic.util.text.number.binary.formatInt8ToUnsignedBinaryString

fun Int8.formatToUnsignedBinaryString(): String = formatInt8ToUnsignedBinaryString(this)
