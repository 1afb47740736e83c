/*
 * Stores items in a flat array split into equal buckets, placing each non-null item in the first
 * free slot of the bucket chosen by its hash, while null is tracked only by a flag. Lookups, adds
 * and removes locate slots through the shared hash-table index helper, using callbacks that test a
 * slot for a match or for emptiness. When an add finds its bucket full, the bucket count doubles
 * and every item is rehashed until all fit. Every operation locks the set instance.
 */
package ic.struct.set.editable.hash

import ic.interfaces.action.Action1
import ic.math.abs
import ic.struct.set.editable.BaseEditableSet
import ic.throwables.AlreadyExists
import ic.throwables.NotExists
import ic.throwables.Overflow
import ic.util.struct.hashtable.getIndexInHashTableOrThrowNotExists

open class HashSet <Item> : BaseEditableSet <Item> () {

	/**
	 * Stays null until the first non-null add and again after empty(); its length is always a
	 * whole number of buckets.
	 */
	private var table = null as Array<Item?>?
	private fun getTableLength () : Int {
		return table?.size ?: 0
	}
	/**
	 * Null cannot be stored in the table because a null slot means an empty slot.
	 */
	private var containsNull = false

	/**
	 * Subclasses overriding this and areItemsEqual must keep them consistent, since equal items
	 * with different hash codes land in different buckets.
	 */
	protected open fun getItemHashCode (item: Item) = if (item == null) 0 else item.hashCode()
	protected open fun areItemsEqual (item1: Item, item2: Item) = item1 == item2

	/**
	 * Read on every call, so it must not change while the table holds items, or bucket offsets
	 * would no longer match the layout.
	 */
	protected open fun getBucketSize () : Int { return 16 }

	override fun implementForEach(action: Action1<Item>) {
		synchronized(this) {
			if (containsNull) {
				action.run(null as Item)
			}
			val bucketSize = getBucketSize()
			val bucketsCount = getTableLength() / bucketSize
			for (i in 0 until bucketsCount) {
				val offset = i * bucketSize
				for (j in 0 until bucketSize) {
					val index = offset + j
					if (table!![index] != null) {
						val item = table!![index]!!
						action.run(item)
					}
				}
			}
		}
	}

	override fun contains(item: Item) = synchronized(this) {
		if (item == null) containsNull else try {
			getIndexInHashTableOrThrowNotExists(
				getTableLength(), getBucketSize(), getItemHashCode(item),
				isIndexInTableFits = { areItemsEqual(table!![it]!!, item) },
				isIndexInTableEmpty = { table!![it] == null }
			)
			true
		}
		catch (e: NotExists) {
			false
		}
	}

	@Throws(AlreadyExists::class)
	override fun implementAddOrThrowAlreadyExists(item: Item) {
		synchronized(this) {
			if (item == null) {
				if (containsNull) throw AlreadyExists.ALREADY_EXISTS
				containsNull = true
			}
			else {
				try {
					getIndexInHashTableOrThrowNotExists(
						getTableLength(), getBucketSize(), getItemHashCode(item),
						isIndexInTableFits = { areItemsEqual(table!![it]!!, item) },
						isIndexInTableEmpty = { table!![it] == null }
					).also {
						// A match means the item is present; AlreadyExists is not caught by the
						// NotExists handler below, so it reaches the caller.
						throw AlreadyExists.ALREADY_EXISTS
					}
				}
				catch (e : NotExists) {
					val bucketSize = getBucketSize()
					val oldTableLength = getTableLength()
					val hashCode = getItemHashCode(item)
					if (oldTableLength != 0) {
						val oldBucketsCount = oldTableLength / bucketSize
						try {
							// With 64 slots and a bucket size of 16 there are 4 buckets, so a hash
							// code of -10 gives 10 % 4 = 2 and slots 32 to 47.
							val offset = abs(hashCode) % oldBucketsCount * bucketSize
							for (i in 0 until bucketSize) {
								val index = offset + i
								if (table!![index] == null) {
									table!![index] = item
									// Leaves the whole method, skipping the Overflow that marks a
									// full bucket.
									return // =============> return
								}
							}
							throw Overflow.OVERFLOW
						}
						catch (e: Overflow) {
							// Doubles the buckets count until every item fits into its bucket
							var bucketsCount = oldBucketsCount
							while (true) {
								bucketsCount *= 2
								// Each pass doubles the bucket count, so 4 buckets of 16 become 8
								// buckets and 128 slots.
								val newTable = arrayOfNulls<Any?>(bucketsCount * bucketSize)
								try {
									for (i in 0 until oldBucketsCount) {
										val offset = i * bucketSize
										for (j in 0 until bucketSize) {
											val index = offset + j
											if (table!![index] != null) {
												val newOffset = abs(getItemHashCode(table!![index]!!)) % bucketsCount * bucketSize
												run {
													for (k in 0 until bucketSize) {
														val newIndex = newOffset + k
														if (newTable[newIndex] == null) {
															newTable[newIndex] = table!![index]
															return@run
														}
													}
													throw Overflow.OVERFLOW
												}
											}
										}
									}
									val newOffset = abs(hashCode) % bucketsCount * bucketSize
									run {
										for (i in 0 until bucketSize) {
											val newIndex = newOffset + i
											if (newTable[newIndex] == null) {
												newTable[newIndex] = item
												return@run
											}
										}
										throw Overflow.OVERFLOW
									}
								}
								catch (e: Overflow) {
									// Some bucket overflowed during the rehash, so the new table
									// is dropped and the next pass doubles again.
									continue
								}
								@Suppress("UNCHECKED_CAST")
								table = newTable as Array<Item?>
								break
							}
						}
					} else {
						val newTable = arrayOfNulls<Any?>(bucketSize)
						// With a single bucket every hash maps to offset 0, so slot 0 is where a
						// lookup will start.
						newTable[0] = item
						@Suppress("UNCHECKED_CAST")
						table = newTable as Array<Item?>
					}
				}
			}
		}
	}

	@Throws(NotExists::class)
	override fun implementRemoveOrThrowNotExists(item: Item) {
		synchronized(this) {
			if (item == null) {
				if (!containsNull) throw NotExists.NOT_EXISTS
				containsNull = false
			}
			else {
				val index = getIndexInHashTableOrThrowNotExists(
					getTableLength(), getBucketSize(), getItemHashCode(item),
					isIndexInTableFits = { areItemsEqual(table!![it]!!, item) },
					isIndexInTableEmpty = { table!![it] == null }
				)
				// Clears the slot so later adds and iteration treat it as free.
				table!![index] = null
			}
		}
	}

	override fun empty() {
		synchronized(this) {
			table = null
			containsNull = false
		}
	}

}
