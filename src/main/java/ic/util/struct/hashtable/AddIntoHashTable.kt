/*
 * Inserts an item into an open-addressed hash table made of fixed-size buckets, where the caller
 * owns the storage and reaches it only through the callbacks. An empty table becomes a single
 * bucket holding the item. Otherwise the item goes into the first free slot of its home bucket in
 * the old table. If that bucket is full, the bucket count doubles again and again. Each round
 * rehashes every old item and then the new one into a fresh table. swapTables runs only after a
 * round fully succeeds, so the old table must stay readable until then.
 */
package ic.util.struct.hashtable

import ic.math.abs
import ic.throwables.Overflow

internal fun addIntoHashTable (
	bucketSize: Int,
	oldTableLength: Int,
	isIndexInOldTableEmpty: (index: Int) -> Boolean,
	isIndexInNewTableEmpty: (index: Int) -> Boolean,
	copyFromOldTableIntoNewTable: (
		oldTableIndex: Int,
		newTableIndex: Int
	) -> Unit,
	setIntoOldTable: (index: Int) -> Unit,
	setIntoNewTable: (index: Int) -> Unit,
	createNewTable: (newTableLength: Int) -> Unit,
	getHashCodeOfOldTableItem: (index: Int) -> Int,
	swapTables: () -> Unit,
	hashCode: Int
) {

	if (oldTableLength == 0) {

		// A one-bucket table has bucketSize slots, so slot 0 is the first slot of the only bucket,
		// whatever the hash.
		createNewTable(bucketSize)

		setIntoNewTable(0)

		swapTables()

	} else {

		// For example, bucketSize 4 and oldTableLength 8 give 2 buckets; hashCode 7 gives 7 % 2 =
		// 1, so firstIndex is 4 and slots 4..7 are probed.
		val oldBucketsCount = oldTableLength / bucketSize

		// --- Write into old table, if success

		try {

			val firstIndex = (hashCode.abs() % oldBucketsCount) * bucketSize

			for (iterationIndex in 0 until bucketSize) {

				val tableIndex = (firstIndex + iterationIndex)

				if (isIndexInOldTableEmpty(tableIndex)) {

					setIntoOldTable(tableIndex)

					return
				}

			}

			throw Overflow.OVERFLOW

		} catch (overflow: Overflow) {

			// --- Make buckets count 2 times larger, retry until ok

			var newBucketsCount = oldBucketsCount

			while (true) {

				// Doubling compounds across retries: 2 buckets become 4 (length 16), then 8
				// (length 32). Each round starts from a fresh createNewTable call, so slots filled
				// by a failed round must not carry over.
				newBucketsCount *= 2

				val newTableLength = (newBucketsCount * bucketSize)

				createNewTable(newTableLength)

				// --- Copy all items into new table, or throw overflow, which will cause new iteration

				try {

					// Items are always read from the old table, which no round modifies, so a
					// failed round can be retried from scratch.
					for (bucketIndex in 0 until oldBucketsCount) {

						val bucketStartIndex = bucketIndex * bucketSize

						for (iterationIndex in 0 until bucketSize) {

							val oldTableIndex = (bucketStartIndex + iterationIndex)

							if (isIndexInOldTableEmpty(oldTableIndex)) continue

							val firstIndex = (
								(
									getHashCodeOfOldTableItem(oldTableIndex).abs()
									%
									newBucketsCount
								)
								*
								bucketSize
							)

							var copied = false

							for (newTableIndex in firstIndex until (firstIndex + bucketSize)) {

								if (isIndexInNewTableEmpty(newTableIndex)) {

									copyFromOldTableIntoNewTable(
										oldTableIndex,
										newTableIndex
									)

									copied = true

									break

								}

							}

							if (copied.not()) throw Overflow.OVERFLOW

						}

					}

					// --- Add target item, or throw overflow, which will cause new iteration

					val firstIndex = (hashCode.abs() % newBucketsCount) * bucketSize

					var done = false

					for (iterationIndex in 0 until bucketSize) {

						val tableIndex = (iterationIndex + firstIndex)

						if (isIndexInNewTableEmpty(tableIndex)) {

							setIntoNewTable(tableIndex)

							done = true

							break

						}

					}

					// Leaving the loop here means every old item and the new item were placed;
					// throwing instead sends control to the catch below and starts another, larger
					// round.
					if (done) break else throw Overflow.OVERFLOW

				} catch (overflow: Overflow) {

					// --- Ignore possible overflow to iterate, but throw other errors

					// --- Continue

				}

			}

			// --- Use new table

			swapTables()

		}

	}

}
