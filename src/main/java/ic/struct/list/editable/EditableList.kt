/*
 * Defines a mutable indexed list built on two primitives an implementer supplies,
 * insertOrThrowIndexOutOfBounds and removeOrThrowIndexOutOfBounds, plus get and set from Array.
 * The plain insert and remove wrap them, turning the checked out-of-bounds exception into a
 * runtime one that carries the length and the index. add, removeLast, trim, getAndRemove and the
 * predicate helpers all reach storage through those wrappers. Compound steps lock on the list
 * itself, so their read-then-modify sequences do not interleave with other callers that
 * synchronize on it.
 */
package ic.struct.list.editable

import ic.annotations.Positive
import ic.annotations.ToOverride
import ic.annotations.Valid
import ic.interfaces.adder.Adder
import ic.interfaces.condition.Condition1
import ic.interfaces.emptiable.Emptiable
import ic.interfaces.getter.getter1.Getter1
import ic.struct.array.Array
import ic.struct.collection.editable.EditableCollection
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Empty
import ic.throwables.NotExists
import ic.throwables.NotImplementedYet

interface EditableList <Item>: Array<Item>, EditableCollection<Item>, Adder<Item>, Emptiable {



	override fun add(item: Item) {
		insert(length, item)
	}



	/**
	 * Builds a new ArrayEditableList under this list's lock; a Break thrown by get ends the copy
	 * early, keeping the items gathered so far.
	 */
	override fun copy (): EditableList<Item> {
		val copy = ArrayEditableList<Item>()
		synchronized(lock = this, {
			for (index in 0 until length) {
				try {
					copy.add(get(index))
				} catch (b: ic.throwables.Break) {
					break
				}
			}
		})
		return copy
	}

	@ToOverride
	override fun empty() {
		// Removes index 0 once per original length, so a five-item list takes five removals of the
		// current head.
		synchronized(lock = this, {
			for (index in 0 until length) {
				try {
					remove(0)
				} catch (b: ic.throwables.Break) {
					break
				}
			}
		})
	}

	fun getAndRemove (index: Int): Item {
		synchronized(lock = this, {
			val item = get(index)
			remove(index)
			return item
		})
	}



	fun insert (index: Int, item: Item) {
		try {
			insertOrThrowIndexOutOfBounds(index, item)
		} catch (e: IndexOutOfBoundsException) {
			throw IndexOutOfBoundsException.Runtime(length, index)
		}
	}

	fun insertOrThrowIndexOutOfBounds (index: Int, item: Item)



	fun remove (@Positive @Valid index: Int) {
		try {
			removeOrThrowIndexOutOfBounds(index)
		} catch (e: IndexOutOfBoundsException) {
			throw IndexOutOfBoundsException.Runtime(length, index)
		}
	}

	fun removeOrThrowIndexOutOfBounds (@Positive @Valid index: Int)

	/**
	 * The index advances only when the item stays, because a removal shifts the next item into the
	 * current slot.
	 */
	override fun removeAll(predicate: Condition1<Item>) {
		var index = 0
		while (index < length) {
			if (predicate.check(item = get(index))) {
				remove(index)
			} else {
				++index
			}
		}
	}

	fun removeLast () {
		try {
			removeLastOrThrowEmpty()
		} catch (empty: Empty) {
			throw Empty.Runtime(empty)
		}
	}

	fun removeLastOrThrowEmpty() {
		synchronized(lock = this, {
			// length.dec() is -1 for an empty list, which selects the Empty branch.
			val index = length.dec()
			if (index >= 0) {
				remove(index)
			} else {
				throw Empty.EMPTY
			}
		})
	}

	/**
	 * Removes only the first match; a zero length skips the loop and goes straight to NotExists.
	 */
	override fun removeOneOrThrowNotExists(predicate: Condition1<Item>) {
		val length = this.length
		if (length > 0) {
			for (index in 0 until length) {
				val item = get(index)
				if (predicate.check(item)) {
					remove(index)
					return
				}
			}
		}
		throw NotExists.NOT_EXISTS
	}

	override fun replaceOneOrThrowNotExists(
		predicate: Condition1<Item>,
		replacer: Getter1<Item, Item>
	) {
		val length = this.length
		if (length > 0) {
			for (index in 0 until length) {
				val oldItem = get(index)
				if (predicate.check(oldItem)) {
					val newItem = replacer.invoke(oldItem)
					set(index, newItem)
					return
				}
			}
		}
		throw NotExists.NOT_EXISTS
	}

	fun shuffle () {
		throw NotImplementedYet()

		// TODO implement here

	}

	fun trim (maxSize: Int) {
		synchronized(lock = this, {
			while (length > maxSize) {
				removeLast()
			}
		})
	}


}
