/*
 * Gives Array, ByteArray and IntArray a length property equal to their size.
 */
package ic.base.arrays.ext

inline val <Item> Array<Item>.length: Int get() = this.size

inline val ByteArray.length: Int get() = this.size

inline val IntArray.length: Int get() = this.size
