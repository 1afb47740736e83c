package ic.util.text.number.binary

/**
 * Two lower-case hex digits, the byte read as unsigned: -1 gives "ff".
 */
fun formatByteToFixedSizeHexString (byte: Byte): String = "%02x".format(byte)
