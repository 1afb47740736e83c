/*
 * A typed, walkable collection on top of AbstractCollection. count, the set conversion and the
 * Java view are all built from the forEach walk, so implementers need supply only that walk.
 * FromJavaIterable walks a Kotlin iterable afresh each time.
 */
package ic.struct.collection

import ic.interfaces.action.Action1
import ic.interfaces.iterable.Iterable
import ic.struct.collection.abstr.AbstractCollection
import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.EditableSet

interface Collection<out Item> : AbstractCollection, Iterable<Item> {

	/**
	 * Counts by walking every item; implementations that know their size override it.
	 */
	override val count: Int get() {
		var count = 0
		forEach(Action1 { count++ })
		return count
	}

	/**
	 * Copies the items into a new set; repeated items are stored once.
	 */
	fun toCountableSet(): CountableSet<@UnsafeVariance Item> = EditableSet(this)

	/**
	 * A live view for Java code; each walk reads this collection again.
	 */
	val asJavaCollection: kotlin.collections.Collection<Item> get() = object : kotlin.collections.AbstractCollection<Item>() {
		// Both size and iterator go back to this collection on every call.
		override val size get() = count
		override fun iterator() = toJavaList().iterator()
	}


	/**
	 * Wraps a Kotlin iterable without copying it.
	 */
	class FromJavaIterable<Item> (private val javaIterable: kotlin.collections.Iterable<Item>) : BaseCollection<Item>() {

		override fun implementForEach(action: Action1<Item>) {
			// Each walk runs a new for loop over the wrapped iterable, so it sees the current
			// contents.
			for (item in javaIterable) action.run(item)
		}

	}

}
