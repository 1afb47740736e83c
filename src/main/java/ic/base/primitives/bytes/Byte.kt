/*
 * Named like the Byte type so a call reads as a constructor; the Int is converted by
 * Unsigned.unsignedInt32ToByte.
 */
package ic.base.primitives.bytes

fun Byte (int32: Int): Byte = Unsigned.unsignedInt32ToByte(int32)
