/*
 * A typed indexed list. Each implementer gives the checked getOrThrowIndexOutOfBounds, and get,
 * getOrNull, count and the array copy are all derived from it.
 */
package ic.struct.list

import ic.struct.collection.Collection
import ic.struct.list.abstr.AbstractList
import ic.struct.list.fromjlist.ListFromJavaList

interface List<out Item> : AbstractList, Collection<Item> {

	@Throws(IndexOutOfBoundsException::class)
	fun getOrThrowIndexOutOfBounds(index: Int): Item

	/**
	 * The checked out-of-bounds exception is rethrown as a runtime one carrying length and index.
	 */
	operator fun get(index: Int): Item = try {
		getOrThrowIndexOutOfBounds(index)
	} catch (e: IndexOutOfBoundsException) {
		throw IndexOutOfBoundsException.Runtime(length, index)
	}

	/**
	 * Null also comes back for an item that is itself null, so null alone does not mean the index
	 * was out of range.
	 */
	fun getOrNull(index: Int): Item? = try {
		getOrThrowIndexOutOfBounds(index)
	} catch (e: IndexOutOfBoundsException) {
		null
	}

	/**
	 * The length is known, so count skips the walk.
	 */
	override val count get() = length

	fun toUntypedArray(): Array<Any?> = Array(length) { get(it) }

	/**
	 * A snapshot; later changes to this list do not show in it.
	 */
	fun copy(): List<Item> = ListFromJavaList(toJavaList())

}
