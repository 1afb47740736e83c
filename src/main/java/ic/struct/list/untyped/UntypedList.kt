/*
 * Untyped list contract in which each call picks the item type through a generic parameter.
 * Indexed get is built on getOrThrowIndexOutOfBounds, and the last-item and iterator helpers are
 * built on get. Nested classes adapt arrays, Java lists and other untyped lists, and Default
 * builds an array-backed list from varargs, an Iterable or a generator function.
 */
package ic.struct.list.untyped

import ic.base.arrays.Arrays
import ic.interfaces.iterator.BaseIterator
import ic.interfaces.iterator.Iterator
import ic.struct.collection.untyped.UntypedCollection
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.abstr.AbstractList
import ic.struct.list.editable.array.ArrayEditableList
import ic.struct.sequence.untyped.UntypedSequence
import ic.throwables.End
import ic.throwables.WrongCall

interface UntypedList : AbstractList, UntypedCollection, UntypedSequence {

	/**
	 * This is the checked form of indexing, and both get and getOrNull rely on it to report an
	 * out-of-range index.
	 */
	@Throws(IndexOutOfBoundsException::class)
	fun <Item : Any?> getOrThrowIndexOutOfBounds (index: Int): Item

	operator fun <Item : Any?> get (index: Int): Item {
		try {
			return this.getOrThrowIndexOutOfBounds(index)
		} catch (e: IndexOutOfBoundsException) {
			// Turns the checked failure into a runtime one carrying length and index, so callers
			// need not catch it.
			throw IndexOutOfBoundsException.Runtime(this.length, index)
		}
	}

	@Throws(ic.throwables.Empty::class)
	fun <Item : Any?> getLastOrThrowEmpty(): Item {
		val length = this.length
		if (length == 0) {
			// Throws the shared EMPTY instance instead of building a new exception.
			throw ic.throwables.Empty.EMPTY
		} else {
			return this[length - 1]
		}
	}

	fun <Item : Any?> getLast(): Item {
		try {
			return this.getLastOrThrowEmpty()
		} catch (empty: ic.throwables.Empty) {
			throw ic.throwables.Empty.Runtime(empty)
		}
	}


	override fun <Item : Any?> newIterator(): Iterator<Item> {
		return object : BaseIterator<Item>() {
			private var index = 0
			@Throws(End::class)
			override fun get(): Item {
				// Locking on the list keeps the bounds check and the read together against other
				// code synchronized on the same list.
				synchronized(this@UntypedList) {
					if (this.index < this@UntypedList.length) {
						// Post-increment reads the current slot and then advances, e.g. index 0
						// yields item 0 and leaves index 1.
						return this@UntypedList[this.index++]
					} else {
						throw End
					}
				}
			}
		}
	}


	/**
	 * Uses the AbstractList implementation of count explicitly.
	 */
	override val count get() = super<AbstractList>.count


	@Suppress("UNCHECKED_CAST")
	open class FromArray (private val array: Array<out Any?>) : BaseUntypedList() {
		override val length get() = this.array.size
		fun <Item : Any?> toArray(): Array<Item> {
			// Returns the backing array itself, cast without a check.
			return this.array as Array<Item>
		}
		protected override fun implementGet(index: Int) = this.array[index]
	}


	class FromJavaList<Item : Any?>(private val javaList: List<Item>) : BaseUntypedList() {
		override val length get() = this.javaList.size
		protected override fun implementGet(index: Int) = this.javaList[index]
	}


	class FromUntypedList<Item : Any?>(private val untypedList: UntypedList) : BaseUntypedList() {
		override val length get() = this.untypedList.length
		protected override fun implementGet(index: Int): Item = this.untypedList[index]
	}


	class Empty : BaseUntypedList() {
		override val length get() = 0
		protected override fun implementGet(index: Int): Nothing = throw WrongCall.Error("Should'nt be called ever")
	}


	class Default : FromArray {

		constructor (vararg items: Any) : super(items)

		/**
		 * Copies the iterable into a fresh array, so later changes to the source are not seen.
		 */
		constructor (items: Iterable<Any>): super(
			ArrayEditableList<Any?>().apply {
				for (item in items) add(item)
			}.toJavaList().toTypedArray()
		)

		/**
		 * Fills a new array slot by slot, e.g. length 3 with { it * 2 } gives 0, 2, 4.
		 */
		constructor (length: Int, generateItem: (Int) -> Any) : super(
			Arrays.createArray<Any>(length).apply { for (i in 0 until length) this[i] = generateItem(i) }
		)

	}

}
