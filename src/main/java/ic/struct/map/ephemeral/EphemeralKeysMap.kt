/*
 * Keeps a hash map whose non-null keys are held through Ephemeral wrappers made by
 * createKeyEphemeral, so an entry stops being reported once its wrapper's value reads null.
 * Entries live in one flat array split into fixed-size buckets, and a key's bucket starts at slot
 * abs(hash) % bucketsCount * bucketSize. The null key's value is kept apart in nullKeyValue. Every
 * public operation locks on the map; get, set and forEach first call cleanUpIfNeeded to clear
 * entries whose keys are gone, and set grows the table by doubling the bucket count when a bucket
 * fills.
 */
package ic.struct.map.ephemeral

import ic.interfaces.action.Action1
import ic.math.abs
import ic.struct.map.editable.BaseEditableMap
import ic.struct.set.countable.CountableSet
import ic.struct.value.ephemeral.Ephemeral
import ic.throwables.NotExists
import ic.throwables.Overflow
import ic.util.struct.hashtable.getIndexInHashTableOrThrowNotExists

/**
 * createKeyEphemeral receives each stored key, never null, and its result is kept in the table in
 * place of the key.
 */
open class EphemeralKeysMap<Key, Value>(
	private val createKeyEphemeral : (Any) -> Ephemeral<Any>
) :
	BaseEditableMap<Key, Value>()
{


	/**
	 * The default Any?.hashCode gives 0 for a null key.
	 */
	protected open fun getKeyHashCode (key: Key?) = key.hashCode()
	protected open fun areKeysEqual (key1: Key?, key2: Key?) = key1 == key2
	/**
	 * Every index computation reads this again, so the table layout depends on it returning the
	 * same value for the life of a table.
	 */
	protected open val bucketSize get() = 16


	/**
	 * Value for the null key, kept outside the table; null means there is no entry.
	 */
	private var nullKeyValue: Value? = null

	// Each entry takes two cells: the key's ephemeral, then the value
	internal var table: Array<Any?>? = null


	/**
	 * Counts slots, not cells: a 32-cell array holds 16 slots, and a null table gives 0.
	 */
	private fun getTableLength (table: Array<Any?>?): Int =
		(table?.size ?: 0) / 2


	private fun getKeyNullableEphemeral (table: Array<Any?>, i: Int) : Ephemeral<*>? =
		table[i * 2] as Ephemeral<*>?

	private fun getKeyOrNull (table: Array<Any?>, i: Int) : Key? =
		getKeyNullableEphemeral(table, i)?.value as Key?

	private fun getKeyOrNull (i: Int) : Key? =
		getKeyOrNull(table!!, i)

	private fun getValueOrNull (table: Array<Any?>, i: Int) : Value? =
		table[i * 2 + 1] as Value?

	private fun getValueOrNull (i: Int) : Value? =
		getValueOrNull(table!!, i)


	/**
	 * Emptiness depends only on the value cell, since only non-null values are stored; a slot
	 * whose key was collected still counts as filled until cleanup clears it.
	 */
	private fun isIndexInTableEmpty (i: Int) =
		table!![i * 2 + 1] == null

	private fun isIndexInTableEmpty (table: Array<Any?>, i: Int) =
		table[i * 2 + 1] == null

	/**
	 * A null key matches only a slot whose key cell is null; a key that reads null returns false,
	 * so it never matches a live key.
	 */
	private fun isIndexInTableContainsKey (i: Int, keyToCompare: Key?) =
		if (keyToCompare == null)
			table!![i * 2] == null
		else
		{
			val key = (table!![i * 2] as Ephemeral<*>?)?.value as Key?
				?: return false
			areKeysEqual(key, keyToCompare)
		}


	private fun setNull (table: Array<Any?>, i: Int) {
		table[i * 2] = null
		table[i * 2 + 1] = null
	}

	private fun set (
		table: Array<Any?>,
		i: Int,
		key: Key,
		value: Value
	) {
		// key!! holds because the null key is routed to nullKeyValue and never reaches the table.
		table[i * 2] = createKeyEphemeral(key!!)
		table[i * 2 + 1] = value
	}


	/**
	 * Starts at 0, so the first cleanUpIfNeeded call always scans.
	 */
	private var lastCleanEpochTimeMs: Long = 0.toLong()

	// Drops entries whose keys have been garbage collected, at most once per limitMs
	internal fun cleanUpIfNeeded () {

		// Scans are at least 16384 ms apart.
		val limitMs = 4096 * 4
		if (System.currentTimeMillis() - lastCleanEpochTimeMs < limitMs) return

		val bucketSize = bucketSize
		val tableLength = getTableLength(table)
		val numBuckets = tableLength / bucketSize

		for (bucketIndex in 0 until numBuckets) {
			val from = bucketIndex * bucketSize
			for (i in from until (from + bucketSize)) {
				if (!isIndexInTableEmpty(i)) {
					getKeyNullableEphemeral(table!!, i)?.let { ephemeral ->
						if (ephemeral.value == null)
							// Clearing both cells makes the slot read as empty, so later inserts
							// can reuse it.
							setNull(table!!, i = i)
					}
				}
			}
		}

		lastCleanEpochTimeMs = System.currentTimeMillis()
	}


	override fun forEach (action: Action1<Pair<Key, Value>>) {
		synchronized(this) {

			cleanUpIfNeeded()

			// The null key's entry is reported before any table entry.
			val nullValue = nullKeyValue
			@Suppress("UNCHECKED_CAST")
			if (nullValue != null) action.run((null as Key) to nullValue)

			val bucketSize = bucketSize
			val tableLength = getTableLength(table)
			val numBuckets = tableLength / bucketSize

			for (bucketIndex in 0 until numBuckets) {
				val from = bucketIndex * bucketSize
				for (i in from until (from + bucketSize)) {
					if (!isIndexInTableEmpty(i)) {
						val keyEphemeral = getKeyNullableEphemeral(table!!, i)
						val key : Key? = keyEphemeral?.value as Key?
						val value : Value? = getValueOrNull(i)
						// A slot whose key cell is null is reported under the null key; a slot
						// whose key was collected is skipped but left in place.
						if (keyEphemeral == null) {
							@Suppress("UNCHECKED_CAST")
							if (value != null) action.run((null as Key) to value)
						} else {
							if (key != null && value != null) action.run(key to value)
						}
					}
				}
			}

		}
	}

	/**
	 * A new set is built on each read; contains locks the map and does the same lookup as get, but
	 * does not call cleanUpIfNeeded.
	 */
	override val keys: CountableSet<Key> get() =
		CountableSet(
			forEach = { action ->
				this@EphemeralKeysMap.forEach(Action1 { (key, _) -> action.run(key) })
			},
			contains = { key ->
				synchronized(this@EphemeralKeysMap) {
					if (key == null) {
						nullKeyValue != null
					} else {
						try {
							getIndexInHashTableOrThrowNotExists(
								tableLength = getTableLength(table),
								bucketSize = bucketSize,
								hashCode = getKeyHashCode(key),
								isIndexInTableFits = {
									isIndexInTableContainsKey(it, keyToCompare = key)
								},
								isIndexInTableEmpty = ::isIndexInTableEmpty
							)
							true
						} catch (notExists: NotExists) {
							false
						}
					}
				}
			}
		)


	override fun get (key: Key): Value? {
		synchronized(this) {

			cleanUpIfNeeded()

			if (key == null)
			{

				return nullKeyValue

			} else {

				val indexInTable : Int = try {
					getIndexInHashTableOrThrowNotExists(
						tableLength = getTableLength(table),
						bucketSize = bucketSize,
						hashCode = getKeyHashCode(key),
						isIndexInTableFits = {
							isIndexInTableContainsKey(it, keyToCompare = key)
						},
						isIndexInTableEmpty = ::isIndexInTableEmpty
					)
				} catch (notExists: NotExists) {
					return null
				}

				return getValueOrNull(indexInTable)!!

			}

		}
	}

	override fun set (key: Key, value: Value?) {
		synchronized(this) {

			cleanUpIfNeeded()

			if (key == null)
			{

				setNullKeyValue(value)

			} else {

				// A null value removes the key instead of storing it.
				if (value === null)
				{

					setNull(key)

				} else {

					setNotNull(key, value)

				}

			}

		}
	}

	/**
	 * Clears both cells of the key's slot and ignores an absent key; the caller holds the lock.
	 */
	private fun setNull (
			key : Key
	) {

		val indexInTable : Int = try {
			getIndexInHashTableOrThrowNotExists(
				tableLength = getTableLength(table),
				bucketSize = bucketSize,
				hashCode = getKeyHashCode(key),
				isIndexInTableFits = {
					isIndexInTableContainsKey(it, keyToCompare = key)
				},
				isIndexInTableEmpty = ::isIndexInTableEmpty
			)
		} catch (notExists: NotExists) {
			return
		}

		table!![indexInTable * 2] = null
		table!![indexInTable * 2 + 1] = null

	}

	private fun setNotNull (
			key : Key,
			value : Value
	) {

		// The hash is computed once and reused for the lookup, the bucket choice and placement
		// after growing.
		val keyHashCode = getKeyHashCode(key)

		val table: Array<Any?>? =
			this.table

		val tableLength: Int =
			getTableLength(table)

		try {

			// An existing key is overwritten in place, with a fresh ephemeral made for it.
			val indexInTable = getIndexInHashTableOrThrowNotExists(
				tableLength = tableLength,
				bucketSize = bucketSize,
				hashCode = keyHashCode,
				isIndexInTableFits = {
					isIndexInTableContainsKey(it, keyToCompare = key)
				},
				isIndexInTableEmpty = ::isIndexInTableEmpty
			)

			set(table!!, i = indexInTable, key, value)

		} catch (notExists: NotExists) {

			val bucketSize: Int =
				this.bucketSize

			// Both paths inside this block return, so the code below runs only when there is no
			// table yet.
			if (tableLength != 0)
			{

				val bucketsCount = tableLength / bucketSize

				try {

					// With bucketSize 16, bucketsCount 2 and hash -37: abs gives 37, 37 % 2 = 1,
					// times 16 gives 16, so slots 16 to 31 are searched.
					val from = abs(keyHashCode) % bucketsCount * bucketSize
					for (i in from until (from + bucketSize)) {
						if (isIndexInTableEmpty(i)) {
							set(table!!, i = i, key, value)
							return
						}
					}
					throw Overflow.OVERFLOW

				} catch (overflow: Overflow) {

					// The bucket is full: grow the table until every entry fits
					var newBucketsCount = bucketsCount

					while (true) {

						newBucketsCount *= 2

						// Doubling from 2 buckets of 16 gives 4 * 16 * 2 = 128 cells.
						val expandedTable = arrayOfNulls<Any?>(newBucketsCount * bucketSize * 2)

						try {

							// Every filled slot is copied, including slots whose keys were
							// collected; a key reading null is placed as if its hash were 0.
							for (bucketIndex in 0 until bucketsCount) {
								val bucketFrom = bucketIndex * bucketSize
								for (i in bucketFrom until (bucketFrom + bucketSize)) {
									if (!isIndexInTableEmpty(i)) {
										val oldKey = getKeyOrNull(table!!, i)
										val newFrom =
											abs(if (oldKey == null) 0 else getKeyHashCode(oldKey)) % newBucketsCount * bucketSize
										var j = 0
										while (true) {
											// A full bucket in the new table abandons it and the
											// loop retries with twice as many buckets.
											if (j >= bucketSize) throw Overflow.OVERFLOW
											val newI = newFrom + j
											if (isIndexInTableEmpty(expandedTable, newI)) {
												expandedTable[newI * 2] = getKeyNullableEphemeral(table, i)
												expandedTable[newI * 2 + 1] = getValueOrNull(table, i)
												break
											}
											j++
										}
									}
								}
							}

							// The new entry is placed only after all old entries fit.
							val newFrom = abs(keyHashCode) % newBucketsCount * bucketSize
							var j = 0
							while (true) {
								if (j >= bucketSize) throw Overflow.OVERFLOW
								val newI = newFrom + j
								if (isIndexInTableEmpty(expandedTable, newI)) {
									set(expandedTable, i = newI, key, value)
									break
								}
								j++
							}

						} catch (overflow: Overflow) {
							continue
						}

						// The table is replaced only once every entry has fit.
						this.table = expandedTable
						return

					}

				}

			}

			// First insert: one bucket of bucketSize slots, with the entry at slot 0.
			val expandedTable = arrayOfNulls<Any?>(bucketSize * 2)

			set(expandedTable, i = 0, key, value)

			this.table = expandedTable

		}

	}

	private fun setNullKeyValue (value: Value?) {
		nullKeyValue = value
	}

	override fun empty() {
		synchronized(this) {

			table = null
			nullKeyValue = null

			// Resetting the timestamp delays the next scan by a full interval.
			lastCleanEpochTimeMs = System.currentTimeMillis()

		}
	}

}
