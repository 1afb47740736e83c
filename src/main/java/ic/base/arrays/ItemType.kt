/*
 * Exposes an array's item class, as reported by Arrays.getArrayItemClass.
 */
package ic.base.arrays

val <Item> Array<out Item>.itemClass: Class<Item>
	get() {
		return Arrays.getArrayItemClass(this)
	}
