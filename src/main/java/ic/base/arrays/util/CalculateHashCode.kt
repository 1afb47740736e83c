/*
 * Hashes bytes by multiplying by 31 and adding, wrapping on overflow, so [1, 2] gives 33.
 */
package ic.base.arrays.util

internal fun calculateHashCode(byteArray: ByteArray): Int {
    var hashCode = 0
    for (index in byteArray.indices) {
        hashCode = hashCode * 31 + byteArray[index]
    }
    return hashCode
}
