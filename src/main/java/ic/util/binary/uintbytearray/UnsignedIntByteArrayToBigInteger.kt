/*
 * Turns a byte array into a BigInteger, which reads bytes as big-endian two's complement,
 * prepending a zero byte when the bit read at index 0 of the first byte is 1.
 */
package ic.util.binary.uintbytearray

import ic.base.arrays.Arrays
import ic.base.primitives.bytes.Unsigned
import ic.util.binary.bits.GetBit
import java.math.BigInteger

fun unsignedIntByteArrayToBigInteger (byteArray: ByteArray): BigInteger {

    // Indexing byteArray[0] throws on an empty array before any conversion happens.
    val firstBitOfFirstByte = GetBit.getBitAsInt32(
        byteArray[0],
        0
    )

    return if (firstBitOfFirstByte == 1) {

        // A leading zero byte keeps BigInteger from reading the value as negative
        val zeroInts = intArrayOf(0)

        val zeroByteArray = Arrays.createByteArray(zeroInts.size)

        for (index in zeroInts.indices) {
            zeroByteArray[index] = Unsigned.unsignedInt32ToByte(zeroInts[index])
        }

        // BigInteger reads [0, 128] as 128, where [128] alone would be read as -128.
        val doubleByteArray = zeroByteArray + byteArray

        BigInteger(
            doubleByteArray
        )

    } else BigInteger(
        byteArray
    )

}
