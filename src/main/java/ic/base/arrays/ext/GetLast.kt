/*
 * Reads the item at lastIndex, so an empty array throws an index error.
 */
package ic.base.arrays.ext

inline val <Item> Array<out Item>.last get() = this[lastIndex]
