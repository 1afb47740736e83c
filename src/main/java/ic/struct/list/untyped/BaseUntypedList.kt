/*
 * Base for untyped lists that only supply length and implementGet. Its forEach goes through an
 * inner BaseUntypedCollection whose implementForEach walks indexes 0 up to length minus one,
 * calling implementUntypedGet. Typed indexing is a cast over untypedGetOrThrowIndexOutOfBounds.
 */
package ic.struct.list.untyped

import ic.annotations.PositiveOrZero
import ic.annotations.Valid
import ic.interfaces.action.Action1
import ic.struct.collection.untyped.BaseUntypedCollection
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.abstr.BaseAbstractList

abstract class BaseUntypedList : BaseAbstractList(), UntypedList {

	private val baseCollection = object : BaseUntypedCollection() {

		override fun implementForEach(action: Action1<Any?>) {
			this@BaseUntypedList.implementForEach(action)
		}

	}

	private fun implementForEach (action: Action1<Any?>) {
		// Length is read once, so items added during the walk are not visited.
		val length = this.length
		if (length > 0) {
			var i = 0
			while (true) {
				action.run(this.implementUntypedGet(i))
				val next = i + 1
				// Checking next before assigning it ends the loop without ever using an index past
				// the end.
				if (next < length) i = next else break
			}
		}
	}

	override fun <Item : Any?> forEach (iteration: Action1<Item>) {
		this.baseCollection.forEach(iteration)
	}

	protected abstract fun implementGet(@PositiveOrZero @Valid index: Int): Any?

	protected override fun implementUntypedGet(index: Int) = this.implementGet(index)

	@Suppress("UNCHECKED_CAST")
	@Throws(IndexOutOfBoundsException::class)
	override fun <Item : Any?> getOrThrowIndexOutOfBounds(index: Int): Item {
		// Unchecked cast under erasure, so a wrong Item type fails only where the caller uses the
		// value.
		return ( untypedGetOrThrowIndexOutOfBounds(index) as Item )
	}

}
