/*
 * Copies an array to newLength, cutting it short or padding object arrays with nulls and byte
 * arrays with zeros.
 */
package ic.base.arrays.util

@Suppress("UNCHECKED_CAST")
internal inline fun <reified Item> copyArray(

    array: Array<Item>,

    newLength: Int

): Array<Item> = array.copyOf(newLength) as Array<Item>


internal fun copyArray(

    array: ByteArray,

    newLength: Int

): ByteArray = array.copyOf(newLength)
