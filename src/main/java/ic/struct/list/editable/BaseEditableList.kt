/*
 * Adapts a subclass's typed storage hooks to an untyped base editable list. An anonymous
 * BaseAbstractEditableList forwards length and its untyped get, set, insert and remove hooks to
 * this list's implement methods, casting values to Item on the way. The public insert and remove
 * entry points delegate to that inner object. Subclasses therefore supply only the raw implement
 * methods.
 */
package ic.struct.list.editable

import ic.annotations.Positive
import ic.annotations.Valid
import ic.math.random.getRandomInt32
import ic.struct.array.BaseArray
import ic.struct.list.editable.abstr.BaseAbstractEditableList
import ic.throwables.Empty

abstract class BaseEditableList <Item>: BaseArray<Item>(), EditableList<Item> {

	
	/**
	 * Bridge object with no state of its own: each call reads length from, or writes through to,
	 * the enclosing list.
	 */
	private val baseAbstractEditableList = object: BaseAbstractEditableList() {
		
		override val length: Int get() {
			return this@BaseEditableList.length
		}
		
		override fun implementUntypedGet(index: Int): Any? {
			return this@BaseEditableList.implementGet(index) as Item
		}
		
		override fun implementUntypedSet(index: Int, value: Any?) {
			@Suppress("UNCHECKED_CAST")
			value as Item
			this@BaseEditableList.implementSet(index, value)
		}
		
		override fun implementUntypedInsert(index: Int, item: Any?) {
			@Suppress("UNCHECKED_CAST")
			item as Item
			this@BaseEditableList.implementInsert(index, item)
		}
		
		override fun implementUntypedRemove(index: Int) {
			this@BaseEditableList.implementRemove(index)
		}

		// Made public so the enclosing list can delegate to them
		public override fun untypedInsertOrThrowIndexOutOfBounds (index: Int, value: Any?) {
			super.untypedInsertOrThrowIndexOutOfBounds(index, value)
		}

		public override fun removeOrThrowIndexOutOfBounds (index: Int) {
			super.removeOrThrowIndexOutOfBounds(index)
		}
		
	}
	
	
	override fun insertOrThrowIndexOutOfBounds (index: Int, item: Item) {
		baseAbstractEditableList.untypedInsertOrThrowIndexOutOfBounds(index, item)
	}
	
	override fun removeOrThrowIndexOutOfBounds(index: Int) {
		baseAbstractEditableList.removeOrThrowIndexOutOfBounds(index)
	}
	
	/**
	 * Locking on this list keeps the length check, the random pick and the removal on the same
	 * contents, and the empty check keeps the limit passed to getRandomInt32 positive.
	 */
	override fun getRandomAndRemoveOrThrowEmpty(): Item {
		synchronized(lock = this, {
			if (length == 0) throw Empty.EMPTY
			val index = getRandomInt32(limit = length)
			val item = get(index)
			remove(index)
			return item
		})
	}
	

	/**
	 * Subclasses make the raw storage change here; it is reached through the inner bridge, not
	 * through a direct call.
	 */
	protected abstract fun implementInsert(@Positive @Valid index: Int, item: Item)
	protected abstract fun implementRemove(@Positive @Valid index: Int)
	
	
}
