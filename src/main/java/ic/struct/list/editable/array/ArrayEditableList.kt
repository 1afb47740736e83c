package ic.struct.list.editable.array

import ic.struct.list.editable.BaseEditableList

class ArrayEditableList <Item> (initialCapacity: Int = 0) : BaseEditableList<Item>() {
	
	override val length: Int get() {
		synchronized(this) {
			return lengthField
		}
	}
	private var lengthField: Int = 0
	
	
	/**
	 * Storage is allocated lazily on first insert when no initial capacity is given.
	 */
	private var array: Array<Any?>? =
		if (initialCapacity == 0) null
		else arrayOfNulls(initialCapacity)
	
	
	override fun implementGet(index: Int): Item { synchronized(this) {
		
		return array!!.get(index) as Item
		//as Item and the Item type become erased when compiled to JVM bytecode, so it won't do any real checks anyway
		
	} }
	
	
	override fun implementSet(index: Int, item: Item) { synchronized(this) {
		(array as Array<Item>)[index] = item
		//as Array<Item> and the Item type become erased when compiled to JVM bytecode, so it won't do any real checks anyway
	} }
	
	
	
	override fun implementInsert(index: Int, item: Item) { synchronized(this) {
		
		val array = array
		var length = lengthField
		
		// When full, capacity doubles, for example 16 becomes 32, keeping appends amortised
		// constant time.
		val arrayWithAppendedCapacity: Array<Any?> = when {
			// First insert into empty storage starts with room for 16 items.
			array === null   -> arrayOfNulls<Any?>(size = 16).also { this.array = it }
			length < array.size -> { array              }
			else                -> { arrayOfNulls<Any?>(size = array.size * 2).also {
				this.array = it
				//Copy array head
				for (i in 0 until index)
					it[i] = array[i]
			} }
		}
		
		// Shift the tail from the old storage into the target storage
		for (i in (length - 1) downTo index)
			arrayWithAppendedCapacity[i + 1] = array!![i]
		
		arrayWithAppendedCapacity[index] = item
		
		// Length grows only after the item is stored, so readers under the lock never see an
		// unfilled slot.
		lengthField = ++length
		
	} }
	
	
	override fun implementRemove(index: Int) { synchronized(this) {
		
		val array = array !!
		val length = lengthField - 1
		
		for (i in index until length)
			array[i] = array[i + 1]
		
		// Clears the vacated last slot so the removed reference is not retained.
		array[length] = null
		
		lengthField = length
		
	} }
	
}
