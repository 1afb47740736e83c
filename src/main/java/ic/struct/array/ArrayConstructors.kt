/*
 * Creates a fixed-length array whose slots start as null, backed by DefaultArray.
 */
package ic.struct.array

inline fun <reified Item> Array (length: Int) : Array<Item> = DefaultArray(length)
