/*
 * Formats a Long as sixteen lowercase, zero-padded hex digits; negatives show their
 * two's-complement bits, so -1 gives ffffffffffffffff.
 */
package ic.util.text.number.hex

fun int64ToFixedSizeHexString (int64: Long): String = "%016x".format(int64)
